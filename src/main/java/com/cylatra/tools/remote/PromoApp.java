/*
 * Promoted app entry read from JSON; its bitmaps start null and are filled by
 * AssetLoader.loadPromoImage after download. removeByLink removes at most one entry, the first
 * match.
 */
package com.cylatra.tools.remote;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;
import com.cylatra.application.AppUtils;

import java.util.List;

public class PromoApp {
	@SerializedName("name") public String appName;
	@SerializedName("link") public String link;
	@SerializedName("icon") public String iconUrl;
	@SerializedName("preview") public String previewUrl;

	public Bitmap iconBitmap;
	public Bitmap previewBitmap;

	public PromoApp(String name, String link, String iconUrl, String previewUrl) {
		this.appName = name;
		this.link = link;
		this.iconUrl = iconUrl;
		this.previewUrl = previewUrl;
	}

	public static void removeByLink(List<PromoApp> list, String link) {
		if (list == null || link == null) return;
		int index = -1;
		for (int i = 0; i < list.size(); i++) {
			// Only the entry's link goes through normalizeLink; the argument is just lowercased
			// and trimmed, so a caller should pass an already normalized link.
			if (AppUtils.normalizeLink(list.get(i).link.toLowerCase().trim())
					.equalsIgnoreCase(link.toLowerCase().trim())) {
				index = i;
				break;
			}
		}
		if (index != -1) list.remove(index);
	}
}
