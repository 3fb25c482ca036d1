/*
 * Lets a subclass get a bitmap from the camera or the gallery, then corrects its EXIF rotation and
 * scales it to cover the screen before passing it to onImageReady. pickFromCamera and
 * pickFromGallery first check storage permissions. When any is missing they start the permission
 * request; otherwise they subscribe to an RxGallery stream, and the Uri it emits goes through
 * processImage. Both subscriptions are kept in fields so onDestroy can dispose of them, and
 * subclasses supply only onImageReady.
 */
package com.cylatra.application.selector;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.marchinram.rxgallery.RxGallery;
import com.cylatra.application.SettingsStore;
import com.cylatra.image.BitmapUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.tankery.permission.PermissionRequestActivity;

public abstract class BaseImagePickerActivity extends AppCompatActivity
{
	/**
	 * Null until the first camera pick, and reassigned on each later pick; disposed in onDestroy.
	 * gallerySubscription below follows the same rules for gallery picks.
	 */
	Disposable cameraSubscription;
	Disposable gallerySubscription;

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The null check covers a pick that was never started, and isDisposed skips a stream that
		// has already ended or been disposed.
		if (cameraSubscription != null && !cameraSubscription.isDisposed())
		{
			cameraSubscription.dispose();
		}
		if (gallerySubscription != null && !gallerySubscription.isDisposed())
		{
			gallerySubscription.dispose();
		}
	}

	/**
	 * Decodes the Uri, then tries to open EXIF data from the image's file path. When EXIF cannot
	 * be opened, the decoded bitmap goes to onImageReady as it is, with no rotation or scaling.
	 * Otherwise it is rotated by the EXIF orientation and scaled so that it covers the screen.
	 */
	private void processImage(Uri uri, SettingsStore.ImageSource source)
	{
		Bitmap bitmap = BitmapUtils.decodeUri(this, uri);
		Log.d("TAG", "working one");
		ExifInterface ei = null;
		try
		{
			String filePath = BitmapUtils.getFilePath(this, uri);//It will return the full path of given image
			// When getFilePath gives no path, the Uri's own path is tried as the file location.
			if (filePath == null)
			{
				filePath = uri.getPath();
			}
			// This constructor throws IOException when the file cannot be read, which leaves ei
			// null and selects the unrotated branch below.
			ei = new ExifInterface(filePath);
		}
		catch (IOException e)
		{
			Log.d("TAG", "exception generated");
			e.printStackTrace();
		}
		if (ei == null)
		{
			onImageReady(getApplicationContext(), bitmap, source);
		}
		else
		{
			// A missing tag reads as ORIENTATION_NORMAL. That value, and any orientation other
			// than the three rotations, leaves the matrix as identity, so createBitmap copies the
			// image unrotated.
			int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			Log.d("EXIF", "Exif: " + orientation);
			Matrix matrix = new Matrix();
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
			{
				matrix.postRotate(90);
			}
			else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
			{
				matrix.postRotate(180);
			}
			else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
			{
				matrix.postRotate(270);
			}

			// After a 90 or 270 degree turn, width and height swap, so the sizes below are
			// measured on the rotated bitmap.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); // rotating bitmap

			float widthCanvas = bitmap.getWidth();
			float heightCanvas = bitmap.getHeight();

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			float widthRatio = metrics.widthPixels / widthCanvas;
			float heightRatio = metrics.heightPixels / heightCanvas;

			// scale so the bitmap covers the whole screen
			float scale = Math.max(widthRatio, heightRatio);

			// Example: on a 1080x1920 screen, a 3000x4000 bitmap gives ratios 0.36 and 0.48. The
			// larger ratio, 0.48, wins, which yields 1440x1920: the height fits exactly and the
			// width extends past the screen.
			float widthBitmap = bitmap.getWidth() * scale;
			float heightBitmap = bitmap.getHeight() * scale;


			Log.d("TAG", "result bitmap ::: " + widthBitmap + " - " + heightBitmap + "   ::::   " + bitmap.getWidth() + " - " + bitmap.getHeight());
			// The int casts truncate the fractional part toward zero.
			Bitmap result = Bitmap.createScaledBitmap(bitmap, (int) widthBitmap, (int) heightBitmap, true);
			Log.d("TAG", "result bitmap ::: " + widthBitmap + " - " + heightBitmap + "   ::::   " + result.getWidth() + " - " + result.getHeight());

			onImageReady(getApplicationContext(), result, source);
		}
	}

	/**
	 * Used both for the grant check and for the request, so the two stay in step.
	 */
	public static final String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

	protected abstract void onImageReady(Context context, Bitmap bitmap, SettingsStore.ImageSource source);

	/**
	 * Below API 23, storage permissions are granted at install time, so this returns true. From
	 * API 23 up, it returns true only when every entry in PERMISSIONS is granted; the list gathers
	 * the missing entries, but only its emptiness is used.
	 */
	public static boolean hasStoragePermissions(Activity activity)
	{
		if (Build.VERSION.SDK_INT >= 23)
		{
			List<String> permissionsNeeded = new ArrayList<>();
			for (String p : PERMISSIONS)
			{
				if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED)
				{
					permissionsNeeded.add(p);
				}
			}
			return permissionsNeeded.isEmpty();
		}
		else
		{
			return true;
		}
	}

	public static void requestStoragePermissions(Activity activity, int requestCode)
	{
		// Passes the whole PERMISSIONS array and the caller's request code to the library's
		// request screen, with a rationale message and a message sending the user to settings.
		PermissionRequestActivity.start(activity, requestCode, PERMISSIONS, "We need permissions to load images from storage and camera.", "Please go to settings and enable WRITE PERMISSION to add images!");
	}

	protected void pickFromCamera()
	{
		// When permissions are missing, this call only starts the request and does not open the
		// camera. Its request code differs from the one pickFromGallery uses.
		if (!hasStoragePermissions(this))
		{
			requestStoragePermissions(this, 1105);
		}
		else
		{
			// Each emitted Uri goes to processImage tagged as a camera image; any stream error
			// shows a toast instead.
			cameraSubscription = RxGallery.photoCapture(this).subscribe(new Consumer<Uri>()
			{
				@Override
				public void accept(Uri uri) throws Exception
				{
					processImage(uri, SettingsStore.ImageSource.CAMERA);
				}
			}, new Consumer<Throwable>()
			{
				@Override
				public void accept(Throwable throwable) throws Exception
				{
					Toast.makeText(BaseImagePickerActivity.this, "Something went wrong :(", Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	protected void pickFromGallery()
	{
		if (!hasStoragePermissions(this))
		{
			requestStoragePermissions(this, 1106);
		}
		else
		{
			gallerySubscription = RxGallery.gallery(this, false, RxGallery.MimeType.IMAGE).subscribe(new Consumer<List<Uri>>()
			{
				@Override
				public void accept(List<Uri> uris) throws Exception
				{
					// An empty list is ignored, and only the first Uri of a non-empty list is
					// processed.
					if (uris.size() > 0)
					{
						processImage(uris.get(0), SettingsStore.ImageSource.GALLERY);
					}
				}
			}, new Consumer<Throwable>()
			{
				@Override
				public void accept(Throwable throwable) throws Exception
				{
					Toast.makeText(BaseImagePickerActivity.this, "Something went wrong :(", Toast.LENGTH_LONG).show();
				}
			});
		}
	}
}
