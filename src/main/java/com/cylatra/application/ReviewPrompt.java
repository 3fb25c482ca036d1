/*
 * Static entry points that build and show the app's toasts and dialogs. Each method wires an
 * optional yes listener into the matching dialog class. Several dialogs need an Activity; the
 * overloads that take a Context cast it.
 */
package com.cylatra.application;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.cylatra.application.ads.reward.DailyPreviewDialog;
import com.cylatra.application.ads.reward.VideoNoContentDialog;
import com.cylatra.application.selector.BackConfirmDialog;
import com.cylatra.application.selector.DoneConfirmDialog;
import com.cylatra.application.selector.MissingItemDialog;
import com.cylatra.application.selector.RateDialog;
import com.cylatra.application.selector.ReviewDialog;
import com.cylatra.lib.MessageDialog;
import com.cylatra.tools.remote.Wallpaper;

/** Shows the app's short messages and its dialogs. */
public class ReviewPrompt {

	public static void show(Context context, String message) {
		// A short toast that needs no yes/no handling.
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Context context, String message) {
		new MessageDialog(context, message).show();
	}

	/** The yes/no dialog titled with the message; yes runs the listener. */
	public static void showDialog(Context context, View.OnClickListener yesListener, String message) {
		// The context is cast to Activity, so it must be one, or a ClassCastException is thrown.
		new VideoNoContentDialog((Activity) context).setMessage(message).setYesListener(yesListener).show();
	}

	/** The purchase confirmation of a daily wallpaper; yes runs the listener. */
	public static void showDialog(Context context, View.OnClickListener yesListener, Wallpaper wallpaper) {
		// Also casts the context to Activity.
		new DailyPreviewDialog((Activity) context).setWallpaper(wallpaper).setYesListener(yesListener).show();
	}

	/** The rate question; yes runs the listener. Its yes button exists once the dialog shows. */
	public static void showRateDialog(Context context, View.OnClickListener yesListener) {
		RateDialog dialog = new RateDialog(context);
		dialog.show();
		dialog.setOnYesClickListener(yesListener);
	}

	/** Thanks for a sent review. */
	public static void showReviewThanks(Context context) {
		new ReviewDialog(context).show();
	}

	/** The notice that the store could not be opened. */
	public static void showStoreMissing(Activity activity) {
		new MissingItemDialog(activity).show();
	}

	public static void showBackConfirm(Activity activity, View.OnClickListener yesListener) {
		new BackConfirmDialog(activity).setOnYesListener(yesListener).show();
	}

	public static void showDoneConfirm(Activity activity, View.OnClickListener yesListener) {
		new DoneConfirmDialog(activity).setOnYesListener(yesListener).show();
	}
}
