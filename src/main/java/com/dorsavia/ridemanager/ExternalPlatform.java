/*
 * Lists the outside services the ride code knows about; Strava is currently the only constant.
 */
package com.dorsavia.ridemanager;

public enum ExternalPlatform {
    Strava
}
