package com.cylatra;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "wallpapers.magic.touch";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wallpapers_magic_touch";
  public static final int VERSION_CODE = 428;
  public static final String VERSION_NAME = "6.9.38";
}
