package com.google.firebase.firestore;

/**
 * Stand-in for Cloud Firestore's DocumentReference: the id a stored document got.
 */
public final class DocumentReference {
	private final String id;

	DocumentReference(String id) {
		this.id = id;
	}
}
