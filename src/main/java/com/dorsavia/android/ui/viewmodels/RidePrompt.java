/*
 * Prompts for a ride: save the ride, or location permission permanently denied.
 */
package com.dorsavia.android.ui.viewmodels;

public enum RidePrompt {
    SaveRide,
    LocationPermissionPermanentlyDenied
}
