package com.dorsavia.ridemanager;

/**
 * The build constants that an Android build generates for the ride manager module; this build is a
 * development one (outside "prod" the active ride file is copied to the debug location).
 */
public final class BuildConfig {
    public static final String FLAVOR = "dev";
}
