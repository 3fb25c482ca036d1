/*
 * Each Setting pairs a preference key with a default, and reads and writes that key in the shared
 * PreferenceStore file. There is no in-memory cache: every get reads the preferences afresh, and
 * every set writes through an editor. A setting whose key is missing, or was set to null, reads as
 * its default.
 */
package com.cylatra.application;

import android.content.SharedPreferences;

/**
 * Typed app settings kept in PreferenceStore.getPreferences(), each under its key. A setting that
 * was never set reads as its default.
 */
public class AppSettings {

	public static final Setting<Boolean> settingsPending = new Setting<>("settings_pending", false);
	public static final Setting<Integer> openCount = new Setting<>("open_count", 0);
	/** Start of the UTC day of the first open in ms; -1 until the first open. */
	public static final Setting<Long> firstOpenDay = new Setting<>("first_open_day", -1L);
	public static final Setting<Integer> dayIndex = new Setting<>("day_index", 0);
	public static final Setting<Integer> dailyCount = new Setting<>("daily_count", 0);
	public static final Setting<Boolean> firstOpen = new Setting<>("first_open", true);
	public static final Setting<Boolean> hasCustomized = new Setting<>("has_customized", false);
	public static final Setting<Boolean> notificationScheduled = new Setting<>("notification_scheduled", false);
	/** The activity class the reminder opens, serialized by CustomizeNotificationService. */
	public static final Setting<String> notificationClassName = new Setting<>("notification_class_name", null);
	/** The daily-shop checkbox of the reminder notification. */
	public static final Setting<Boolean> notificationsEnabled = new Setting<>("notifications_enabled", true);
	/** -1 until the first visit of the shop, which grants the welcome coins. */
	public static final Setting<Integer> coins = new Setting<>("coins", -1);
	/** Stars 0 to 5 given on the Done page. */
	public static final Setting<Integer> rating = new Setting<>("rating", 0);
	/** Consent to personalised ads; false until given. */
	public static final Setting<Boolean> consentSetting = new Setting<>("consent_setting", false);
	public static final Setting<Integer> admobBannerLoadCount = new Setting<>("admob_banner_load_count", 0);

	/**
	 * A typed view of one preference key; T must match the type used to store it.
	 */
	public static class Setting<T> {

		public final String key;
		private final T defaultValue;

		Setting(String key, T defaultValue) {
			this.key = key;
			this.defaultValue = defaultValue;
		}

		@SuppressWarnings("unchecked")
		public T get() {
			// The value comes from getAll, so it has whatever type was stored. If a key was stored
			// with another type, the unchecked cast fails only where the caller uses the value.
			Object value = PreferenceStore.getPreferences().getAll().get(key);
			// A missing key yields the default; e.g. coins reads -1 before its first set.
			return value != null ? (T) value : defaultValue;
		}

		public T getValue() {
			return get();
		}

		/**
		 * The put method is chosen by the value's runtime type; null removes the key, so the next
		 * get gives the default, and any other type is stored as its toString.
		 */
		public void set(T value) {
			SharedPreferences.Editor editor = PreferenceStore.getPreferences().edit();
			if (value instanceof Boolean) {
				editor.putBoolean(key, (Boolean) value);
			} else if (value instanceof Integer) {
				editor.putInt(key, (Integer) value);
			} else if (value instanceof Long) {
				editor.putLong(key, (Long) value);
			} else if (value == null) {
				editor.remove(key);
			} else {
				editor.putString(key, value.toString());
			}
			// apply updates the in-memory preferences at once and writes to disk in the
			// background.
			editor.apply();
		}
	}
}
