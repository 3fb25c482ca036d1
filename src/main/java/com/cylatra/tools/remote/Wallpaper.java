/*
 * Wallpaper entry read from JSON; call parseSizeSpec before reading the version fields or price,
 * which stay 0 until then. getDiscountedPrice applies this wallpaper's own discount.
 */
package com.cylatra.tools.remote;

import android.graphics.Bitmap;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.cylatra.application.ErrorReporter;

public class Wallpaper {
	@SerializedName("w") public String sizeSpec;
	public int major;
	public int minor;
	public int patch;
	public int build;
	public int price;
	public int sortOrder;
	public Category category;
	public Discount discount;
	public Bitmap thumbnail;

	public void parseSizeSpec() {
		// The fields come from parts 1 to 5, and part 0 is not used. Each part is parsed on its
		// own, so a missing or non-numeric part is reported and leaves that field unchanged while
		// the others still parse. A null sizeSpec throws here, outside the guards.
		String[] dotSplit = sizeSpec.split("\\.");
		try {
			major = Integer.parseInt(dotSplit[1]);
		} catch (Exception e) {
			ErrorReporter.report(e);
			ThrowableExtension.printStackTrace(e);
		}
		try {
			minor = Integer.parseInt(dotSplit[2]);
		} catch (Exception e) {
			ErrorReporter.report(e);
			ThrowableExtension.printStackTrace(e);
		}
		try {
			patch = Integer.parseInt(dotSplit[3]);
		} catch (Exception e) {
			ErrorReporter.report(e);
			ThrowableExtension.printStackTrace(e);
		}
		try {
			build = Integer.parseInt(dotSplit[4]);
		} catch (Exception e) {
			ErrorReporter.report(e);
			ThrowableExtension.printStackTrace(e);
		}
		try {
			price = Integer.parseInt(dotSplit[5]);
		} catch (Exception e) {
			ErrorReporter.report(e);
			ThrowableExtension.printStackTrace(e);
		}
	}

	public int getDiscountedPrice() {
		if (discount == null) {
			return price;
		} else {
			// The cast truncates the discount amount: price 199 at 15% gives 29.85, which becomes
			// 29, so the result is 170; price 250 at 20% gives 200.
			return price - (int) ((price) * ((float) discount.percent / 100f));
		}
	}
}
