package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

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
			source.setResult(Files.readAllBytes(file.toPath()));
		} catch (IOException ex) {
			source.setException(ex);
		}
		// The file is read on the calling thread, so the task is complete when it is returned,
		// while Firebase downloads in the background.
		return source.getTask();
	}
}
