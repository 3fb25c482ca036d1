package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.io.File;

/**
 * Stand-in for Cloud Firestore: each collection is a local file under the folder named by the
 * system property stubs.firestore.dir (default: the app's files folder, firestore/).
 */
public final class FirebaseFirestore {
	public static final String ROOT_PROPERTY = "stubs.firestore.dir";

	private final File root;

	private FirebaseFirestore(File root) {
		this.root = root;
	}

	public static FirebaseFirestore getInstance(FirebaseApp app) {
		String root = System.getProperty(ROOT_PROPERTY);
		// This makes a new instance on each call, where Firestore keeps one per app.
		return new FirebaseFirestore(root != null ? new File(root)
				: new File(app.getApplicationContext().getFilesDir(), "firestore"));
	}

	public CollectionReference collection(String collectionPath) {
		return new CollectionReference(new File(root, collectionPath + ".json"));
	}
}
