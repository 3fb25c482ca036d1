/*
 * Background category read from JSON; the key "d" gives folder, which forms storage paths.
 */
package com.cylatra.tools.remote;

import com.google.gson.annotations.SerializedName;

public class Category {
	public String title = null;
	@SerializedName("d") public String folder;
}
