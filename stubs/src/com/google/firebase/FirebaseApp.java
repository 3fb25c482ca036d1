package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase's FirebaseApp: keeps each named app with its options and context. As in
 * Firebase, a name can be taken only once per process, that is per Application object (a
 * Robolectric test starts a new one).
 */
public final class FirebaseApp {
	private static final Map<String, FirebaseApp> apps = new HashMap<>();

	private final Context context;
	private final FirebaseOptions options;
	private final String name;

	private FirebaseApp(Context context, FirebaseOptions options, String name) {
		this.context = context;
		this.options = options;
		this.name = name;
	}

	public static FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
		synchronized (apps) {
			Context applicationContext = context.getApplicationContext();
			FirebaseApp existing = apps.get(name);
			// Firebase refuses any name already held in the process, but here a name held under
			// another application context is replaced instead.
			if (existing != null && existing.context == applicationContext) {
				throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
			}
			FirebaseApp app = new FirebaseApp(applicationContext, options, name);
			apps.put(name, app);
			return app;
		}
	}

	public Context getApplicationContext() {
		return context;
	}
}
