/*
 * Holds the key names given at construction and exposes them as a fixed-size list view and a
 * count.
 */
package com.cylatra.settings;

import java.util.Arrays;

/**
 * The keys of the options whose previews depend on an option.
 */
public class ActorDetails {

	private final String[] names;

	public ActorDetails(String... names) {
		this.names = names;
	}

	public Iterable<String> getNames() {
		return Arrays.asList(names);
	}

	public int getCount() {
		return names.length;
	}
}
