package com.google.firebase;

/**
 * Stand-in for Firebase's FirebaseOptions: the project settings a FirebaseApp is made with. The
 * served firebase-common needs AndroidX, which this support-library app does not use.
 */
public final class FirebaseOptions {
	final String apiKey;
	final String applicationId;
	final String databaseUrl;
	final String projectId;
	final String storageBucket;

	private FirebaseOptions(Builder builder) {
		apiKey = builder.apiKey;
		applicationId = builder.applicationId;
		databaseUrl = builder.databaseUrl;
		projectId = builder.projectId;
		storageBucket = builder.storageBucket;
	}

	public static final class Builder {
		private String apiKey;
		private String applicationId;
		private String databaseUrl;
		private String projectId;
		private String storageBucket;

		public Builder setApiKey(String apiKey) {
			this.apiKey = apiKey;
			return this;
		}

		public Builder setApplicationId(String applicationId) {
			this.applicationId = applicationId;
			return this;
		}

		public Builder setDatabaseUrl(String databaseUrl) {
			this.databaseUrl = databaseUrl;
			return this;
		}

		public Builder setProjectId(String projectId) {
			this.projectId = projectId;
			return this;
		}

		public Builder setStorageBucket(String storageBucket) {
			this.storageBucket = storageBucket;
			return this;
		}

		public FirebaseOptions build() {
			// Nothing checks the application id here, while Firebase's build throws when it is
			// empty.
			return new FirebaseOptions(this);
		}
	}
}
