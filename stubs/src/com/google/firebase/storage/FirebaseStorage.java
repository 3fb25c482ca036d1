package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

/**
 * Stand-in for Firebase Storage: the bucket is a local folder, named by the system property
 * stubs.storage.dir (default stubs/storage, the sample tree, relative to the working folder).
 */
public final class FirebaseStorage {
	public static final String ROOT_PROPERTY = "stubs.storage.dir";

	private FirebaseStorage() {
	}

	public static FirebaseStorage getInstance(FirebaseApp app) {
		return new FirebaseStorage();
	}

	public StorageReference getReference() {
		// The app is ignored here, unlike Firebase, which serves the app's own bucket.
		return new StorageReference(new File(System.getProperty(ROOT_PROPERTY, "stubs/storage")), "");
	}
}
