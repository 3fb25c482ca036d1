/*
 * Stores user reviews as documents in the Firestore "reviews" collection, using a named Firebase
 * app built from the app's string resources. initFirebase must run first: submitReview and
 * getFirestore both read the static firestore field it sets, which is null until then.
 * submitReview adds a timestamp to the arguments and sends them without waiting for the result.
 */
package com.cylatra.tools.feedback;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.cylatra.application.App;
import com.cylatra.drawing.AppResources;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ReviewSubmitter {
	private static FirebaseFirestore firestore;

	public static void initFirebase() {
		FirebaseOptions options = new FirebaseOptions.Builder()
				.setApiKey(App.getInstance().getResources().getString(AppResources.StringRes.google_api_key))
				.setApplicationId(App.getInstance().getResources().getString(AppResources.StringRes.google_app_id))
				.setDatabaseUrl(App.getInstance().getResources().getString(AppResources.StringRes.firebase_database_url))
				.setProjectId(App.getInstance().getResources().getString(AppResources.StringRes.firebase_project_id))
				.setStorageBucket(App.getInstance().getResources().getString(AppResources.StringRes.firebase_storage_bucket))
				.build();

		// The name "Live" keeps this instance apart from the default Firebase app; initializing
		// the same name twice throws, so call this once per process.
		FirebaseApp app =
				FirebaseApp.initializeApp(App.getInstance(), options, "Live");

		firestore = FirebaseFirestore.getInstance(app);
	}

	public static void submitReview(String appVersion, String app, String androidVersion, int rate, String mail, String message) {
		Map<String, Object> review = new HashMap<>();
		review.put("date", new Date());
		review.put("rate", rate);
		review.put("mail", mail);
		review.put("message", message);
		review.put("app", app);
		review.put("appVersion", appVersion);
		review.put("androidVersion", androidVersion);

		// add assigns a generated document id; the returned task is not observed, so the caller
		// never learns whether the write succeeded.
		firestore.collection("reviews").add(review);
	}

	public static FirebaseFirestore getFirestore() {
		return firestore;
	}
}
