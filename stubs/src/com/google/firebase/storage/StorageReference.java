package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Firebase Storage's StorageReference: a path under the local bucket folder. The
 * task's listeners run on the main looper, as Firebase's do.
 */
public final class StorageReference {
	private final File root;
	private final String path;

	StorageReference(File root, String path) {
		this.root = root;
		this.path = path;
	}

	public StorageReference child(String pathString) {
		return new StorageReference(root, path + "/" + pathString);
	}

	/**
	 * Fails when the object is missing or larger than maxDownloadSizeBytes.
	 */
	public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
		TaskCompletionSource<byte[]> source = new TaskCompletionSource<>();
		File file = new File(root, path);
		try {
			if (!file.isFile()) throw new FileNotFoundException("Object does not exist at location: " + path);
			if (file.length() > maxDownloadSizeBytes) {
				throw new IOException("Object at " + path + " is larger than " + maxDownloadSizeBytes + " bytes");
			}
			byte[] data = new byte[(int) file.length()];
			try (InputStream in = new FileInputStream(file)) {
				int offset = 0;
				while (offset < data.length) {
					int read = in.read(data, offset, data.length - offset);
					if (read < 0) throw new IOException("Could not completely read " + path);
					offset += read;
				}
			}
			source.setResult(data);
		} catch (IOException ex) {
			source.setException(ex);
		}
		return source.getTask();
	}
}
