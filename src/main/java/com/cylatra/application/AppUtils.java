/*
 * Static UI and store helpers. Store links are handled in two forms: storeDetails strips a
 * store-URL prefix but keeps the parameters, and normalizeLink also cuts the parameters down to
 * the bare package. openLink logs the bare package and opens the store with the parameters kept.
 * Tile helpers set the chosen or unchosen look and height of background preview images.
 */
package com.cylatra.application;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatra.drawing.R;
import com.cylatra.tools.analytics.AnalyticsEvents;

public class AppUtils {

	/** The app's UI font, a bundled asset. */
	private static final String FONT = "app.ttf";
	/**
	 * The marker before the package name in a store URL.
	 */
	private static final String STORE_DETAILS = "details?id=";
	/** Heights of a chosen and of an unchosen background tile. */
	private static final int EXPANDED_HEIGHT_DP = 160;
	private static final int COLLAPSED_HEIGHT_DP = 100;

	private static Typeface typeface;

	/**
	 * The font is created on the first call and cached for all later calls.
	 */
	public static Typeface getTypeface(Context context) {
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), FONT);
		}
		return typeface;
	}

	/**
	 * Reduces a store link to the bare package name: the store-URL prefix and every parameter
	 * (such as "&referrer=...") go, e.g. "market://details?id=com.example.app&referrer=x" and
	 * "com.example.app&referrer=x" both give "com.example.app".
	 */
	public static String normalizeLink(String link) {
		String packageName = storeDetails(link);
		// Cutting at '&' and then at '?' handles both orders; "com.x?a=1&b=2" becomes "com.x?a=1"
		// and then "com.x".
		for (char separator : new char[]{'&', '?'}) {
			int end = packageName.indexOf(separator);
			if (end >= 0) {
				packageName = packageName.substring(0, end);
			}
		}
		return packageName;
	}

	/**
	 * Opens a promoted app's store page, keeping the link's parameters (such as its referrer), and
	 * logs the click for the package at the given location.
	 */
	public static void openLink(Context context, String link, AnalyticsEvents.AnalyticsLocation location) {
		AnalyticsEvents.crossPromo(location, normalizeLink(link));
		openAppPage(context, storeDetails(link));
	}

	/** Opens the store page of an app in the store app, or else in the browser. */
	public static void openAppPage(Context context, String packageName) {
		// NEW_TASK lets a non-activity context start the store activity.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// The same intent is retried with the web URL when no store app handles the market
			// scheme.
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException noBrowser) {
				// When neither the store nor a browser can open the page, the failure is only
				// reported.
				ErrorReporter.report(noBrowser);
			}
		}
	}

	/** The link without a store-URL prefix: the package name and its parameters. */
	private static String storeDetails(String link) {
		int start = link.indexOf(STORE_DETAILS);
		return start >= 0 ? link.substring(start + STORE_DETAILS.length()) : link;
	}

	@SuppressWarnings("deprecation")
	public static void setHtmlText(TextView textView, String html) {
		textView.setText(Html.fromHtml(html));
	}

	/** Marks a tile as the chosen one: an accent background around the preview, fully opaque. */
	public static void highlight(ImageView imageView) {
		imageView.setBackgroundColor(ContextCompat.getColor(imageView.getContext(), R.color.colorAccent));
		imageView.setAlpha(1f);
	}

	/**
	 * An unchosen tile has no background and 60% opacity.
	 */
	public static void unhighlight(ImageView imageView) {
		imageView.setBackground(null);
		imageView.setAlpha(0.6f);
	}

	/** Gives a background tile its full height. */
	public static void expand(ImageView imageView) {
		setHeight(imageView, EXPANDED_HEIGHT_DP);
	}

	public static void collapse(ImageView imageView) {
		setHeight(imageView, COLLAPSED_HEIGHT_DP);
	}

	private static void setHeight(ImageView imageView, int heightDp) {
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		// The dp value is converted for the screen density; 160 dp at density 2 gives 320 px.
		params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
				imageView.getResources().getDisplayMetrics());
		// Setting the params again makes the view lay out with the new height.
		imageView.setLayoutParams(params);
	}
}
