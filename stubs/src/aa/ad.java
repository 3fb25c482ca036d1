package aa;

import android.content.Context;

/**
 * Stand-in for an ad SDK the app starts under the obfuscated name aa.ad (the code does not tell
 * which): a is its start with an app id, and does nothing here.
 */
public final class ad {

	public static void a(Context context, String appId) {
	}
}
