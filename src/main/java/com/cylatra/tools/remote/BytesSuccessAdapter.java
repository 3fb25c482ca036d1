/*
 * Adapts an untyped Tasks success listener to AssetLoader.BytesCallback by casting the result to
 * byte[], which is what getBytes delivers in fetchBytesDirect.
 */
package com.cylatra.tools.remote;

import com.google.android.gms.tasks.OnSuccessListener;

final class BytesSuccessAdapter implements OnSuccessListener {
	private final AssetLoader.BytesCallback callback;

	private BytesSuccessAdapter(AssetLoader.BytesCallback callback) {
		this.callback = callback;
	}

	static OnSuccessListener of(AssetLoader.BytesCallback callback) {
		return new BytesSuccessAdapter(callback);
	}

	@Override
	public void onSuccess(Object bytes) {
		callback.onSuccess((byte[]) bytes);
	}
}
