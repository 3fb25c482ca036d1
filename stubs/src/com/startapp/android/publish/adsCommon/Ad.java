package com.startapp.android.publish.adsCommon;

/**
 * Stand-in for StartApp's Ad: the common type of its ads.
 */
public abstract class Ad {
}
