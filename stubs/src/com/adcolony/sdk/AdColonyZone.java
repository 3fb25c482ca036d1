package com.adcolony.sdk;

/**
 * Stand-in for AdColony's AdColonyZone: the zone a request was for.
 */
public final class AdColonyZone {

	AdColonyZone() {
	}
}
