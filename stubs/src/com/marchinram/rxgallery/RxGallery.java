package com.marchinram.rxgallery;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Stand-in for the RxGallery library: starts the system's picker or camera for a result and
 * emits the chosen Uri. A cancelled pick completes without an item. The one caller picks a
 * single image, so multiSelect is not offered to the picker.
 */
public final class RxGallery {

	public enum MimeType {
		IMAGE("image/*");

		private final String type;

		MimeType(String type) {
			this.type = type;
		}
	}

	public static Observable<List<Uri>> gallery(Activity activity, boolean multiSelect, MimeType mimeType) {
		return Observable.create(emitter -> {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType.type).addCategory(Intent.CATEGORY_OPENABLE);
			ResultFragment.start(activity, intent, emitter, (resultCode, data) -> {
				if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
					emitter.onNext(Collections.singletonList(data.getData()));
				}
				emitter.onComplete();
			});
		});
	}

	/**
	 * The camera writes the photo to a new entry of the media store, whose Uri is emitted. A
	 * cancelled capture removes the entry again.
	 */
	public static Observable<Uri> photoCapture(Activity activity) {
		return Observable.create(emitter -> {
			Uri output = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			if (output == null) throw new IOException("Could not create an entry for the photo");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
					.putExtra(MediaStore.EXTRA_OUTPUT, output)
					.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			ResultFragment.start(activity, intent, emitter, (resultCode, data) -> {
				if (resultCode == Activity.RESULT_OK) {
					emitter.onNext(output);
				} else {
					activity.getContentResolver().delete(output, null, null);
				}
				emitter.onComplete();
			});
		});
	}

	interface ResultCallback {
		void onResult(int resultCode, Intent data);
	}

	/**
	 * A fragment without a view that starts the intent and takes its result.
	 */
	public static final class ResultFragment extends Fragment {
		private static final int REQUEST_CODE = 1;
		private ResultCallback callback;

		static void start(Activity activity, Intent intent, ObservableEmitter<?> emitter, ResultCallback callback) {
			ResultFragment fragment = new ResultFragment();
			fragment.callback = callback;
			FragmentManager fragmentManager = activity.getFragmentManager();
			fragmentManager.beginTransaction().add(fragment, null).commitAllowingStateLoss();
			fragmentManager.executePendingTransactions();
			try {
				fragment.startActivityForResult(intent, REQUEST_CODE);
			} catch (RuntimeException ex) {
				fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
				emitter.onError(ex);
			}
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			if (requestCode != REQUEST_CODE) return;
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			if (callback != null) callback.onResult(resultCode, data);
		}
	}
}
