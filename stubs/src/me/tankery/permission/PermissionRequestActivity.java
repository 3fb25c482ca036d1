package me.tankery.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * Stand-in for the permission library's PermissionRequestActivity: a screen without a view that
 * asks for the given runtime permissions and returns RESULT_OK when all are granted, otherwise
 * RESULT_CANCELED, to the caller's onActivityResult with the caller's request code. On a denial it
 * shows the rationale, or the settings message when the system will not ask again.
 */
public class PermissionRequestActivity extends Activity {
	private static final String EXTRA_PERMISSIONS = "permissions";
	private static final String EXTRA_RATIONALE = "rationale";
	private static final String EXTRA_SETTINGS_MESSAGE = "settings_message";
	private static final int REQUEST_PERMISSIONS = 1;

	public static void start(Activity activity, int requestCode, String[] permissions, String rationale, String settingsMessage) {
		Intent intent = new Intent(activity, PermissionRequestActivity.class)
				.putExtra(EXTRA_PERMISSIONS, permissions)
				.putExtra(EXTRA_RATIONALE, rationale)
				.putExtra(EXTRA_SETTINGS_MESSAGE, settingsMessage);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
		if (permissions == null || allGranted(permissions)) {
			setResult(RESULT_OK);
			finish();
		} else if (savedInstanceState == null) {
			ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		boolean granted = grantResults.length > 0;
		boolean canAskAgain = false;
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				granted = false;
				canAskAgain |= ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
			}
		}
		if (!granted) {
			String message = getIntent().getStringExtra(canAskAgain ? EXTRA_RATIONALE : EXTRA_SETTINGS_MESSAGE);
			if (message != null) Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
		setResult(granted ? RESULT_OK : RESULT_CANCELED);
		finish();
	}

	private boolean allGranted(String[] permissions) {
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) return false;
		}
		return true;
	}
}
