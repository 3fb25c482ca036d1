package io.presage;

import android.content.Context;

/**
 * Stand-in for Ogury's Presage: start does nothing here.
 */
public final class Presage {
	private static final Presage instance = new Presage();

	private Presage() {
	}

	public static Presage getInstance() {
		return instance;
	}

	public void start(String apiKey, Context context) {
	}
}
