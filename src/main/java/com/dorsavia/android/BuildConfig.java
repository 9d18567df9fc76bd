package com.dorsavia.android;

/**
 * The build constants that an Android build generates for the app module; this build is a debug
 * one (verbose logging stays on).
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
}
