/*
 * Subscribes to location updates, preferring the Google Play services fused provider when it is
 * available and settings.enabled is true, and otherwise using the platform LocationManager with
 * CRITERIA. Both callbacks funnel into reportLocation. It restamps the fix with wall-clock time,
 * wraps it in GpsLocation and appends it to the listener's pendingFixes, which requires the
 * listener to be a GpsDataSource. start must be called after construction, and without location
 * permission its SecurityException propagates to the caller.
 */
package app.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import app.metrics.RideRecorder;


import com.google.android.gms.common.internal.Preconditions;

import logging.Log2;

import com.google.android.gms.common.GoogleApiAvailability;

import app.datasource.GpsDataSource;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements a listener to the Android GPS or Fused location resolution service.
 */

public final class GpsLocationProvider
{
    public static final LocationRequest DEFAULT_REQUEST;
    public static final Criteria        CRITERIA;
    /**
     * The fused request uses a 1000 ms interval and a 1000 ms fastest interval at high-accuracy
     * priority; the precondition only guards against a negative fastest interval.
     */
    static
    {
        TimeUnit SECS = TimeUnit.SECONDS;
        DEFAULT_REQUEST = new LocationRequest();
        DEFAULT_REQUEST.setInterval(SECS.toMillis(1));
        long fastestInterval = SECS.toMillis(1);
        Preconditions.checkArgument(fastestInterval >= 0L, "illegal fastest interval: %d", fastestInterval);
        DEFAULT_REQUEST.setFastestInterval(fastestInterval);
        DEFAULT_REQUEST.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // The platform criteria ask for fine, high-accuracy horizontal and vertical fixes and do
        // not require altitude, speed or bearing.
        CRITERIA = new Criteria();
        CRITERIA.setAccuracy(Criteria.ACCURACY_FINE);
        CRITERIA.setPowerRequirement(Criteria.POWER_HIGH);
        CRITERIA.setAltitudeRequired(false);
        CRITERIA.setSpeedRequired(false);
        CRITERIA.setCostAllowed(true);
        CRITERIA.setBearingRequired(false);
        CRITERIA.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
        CRITERIA.setVerticalAccuracy(Criteria.ACCURACY_HIGH);
    }

    public final RideRecorder.Configuration2 settings;
    public final ProviderListener            listener;
    public final LocationManager             locationManager;
    public final FusedLocationProviderClient fusedClient;

    public final LocationCallback fusedCallback = new LocationCallback()
    {
        @Override
        public void onLocationResult(LocationResult locationResult)
        {
            // Only the newest fix in a batch is reported. An empty batch passes null, which
            // reportLocation catches as an exception and logs.
            List locations = locationResult.getLocations();
            int size = locations.size();
            Location location;
            if (size == 0)
            {
                location = null;
            } else
            {
                location = (Location) locations.get(size - 1);
            }
            reportLocation(GpsLocationProvider.this, location);
        }

        @Override
        public void onLocationAvailability(LocationAvailability availability)
        {

        }
    };

    public final LocationListener platformListener = new LocationListener()
    {
        @Override
        public void onLocationChanged(final Location location)
        {
            // Platform fixes take the same path as fused ones.
            reportLocation(GpsLocationProvider.this, location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {

        }

        @Override
        public void onProviderEnabled(String provider)
        {

        }

        @Override
        public void onProviderDisabled(String provider)
        {

        }
    };

    public GpsLocationProvider(Context context, ProviderListener listener, RideRecorder.Configuration2 aSettings)
    {
        Log2.debug("GpsLocationProvider", "<init>");
        this.listener = listener;
        settings = aSettings;
        // A result of 0 (success) means Play services are usable. Otherwise fusedClient stays null
        // and start falls back to the platform manager.
        boolean makeFused = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
        if (makeFused)
        {
            // Loads the location API constants before creating the client
            this.fusedClient = LocationServices.getFusedLocationProviderClient(context);
        } else
        {
            this.fusedClient = null;
        }
        // getSystemService can return null, which start checks before registering.
        this.locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void start() throws SecurityException
    {
        Log2.debug("GpsLocationProvider", "start");

        // Fused updates are used only when settings enable them and the client exists; the return
        // keeps the platform listener from also being registered.
        if (settings.enabled  && fusedClient != null)
        {
            Log2.debug("GpsLocationProvider", "start Using Fused Location Provider");
            fusedClient.requestLocationUpdates(DEFAULT_REQUEST, fusedCallback, null);
            return;
        }
        if (locationManager != null)
        {
            // Requests platform updates every 1000 ms with a minimum distance of 0, so movement
            // size never suppresses an update.
            locationManager.requestLocationUpdates(TimeUnit.SECONDS.toMillis(1), 0, CRITERIA, platformListener, null);
        }
    }

    /**
     * Static entry for both callbacks; provider supplies the listener whose queue receives the
     * fix.
     */
    public static void reportLocation(GpsLocationProvider provider, Location location)
    {
        try
        {
            Log2.debug("GpsLocationProvider", "filterAndReportLocation " + location);
            // Overwrites the fix's time with the current wall-clock time before copying. Any
            // exception, including one from a null location or from a listener that is not a
            // GpsDataSource, is logged and the fix is dropped.
            location.setTime(System.currentTimeMillis());
            ((GpsDataSource) provider.listener).pendingFixes.add(new GpsLocation(location));
        } catch (Exception e)
        {
            Log2.error("GpsLocationProvider", "Unexpected exception processing location: " + location, e);
        }
    }
}
