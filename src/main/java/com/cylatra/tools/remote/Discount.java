/*
 * Discount read from JSON; percent is a whole number, so 20 means 20%.
 */
package com.cylatra.tools.remote;

import com.google.gson.annotations.SerializedName;

public class Discount {
	@SerializedName("t") public String type;
	@SerializedName("d") public int percent;
	@SerializedName("w") public String code;
}
