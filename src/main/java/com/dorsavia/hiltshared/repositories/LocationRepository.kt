/*
 * Exposes the device's location as a Flow built on the fused location provider, and caches each
 * fix in the preferences store. observeCurrentLocation first checks both location permissions. It
 * then wraps requestLocationUpdates in a callbackFlow, which registers the callback when
 * collection starts and unregisters it when the collector cancels. Each fix passes through
 * cacheLocation before it reaches the collector. With smooth set, each fix goes to a
 * LocationHolder, and the flow that comes back replaces the previous one.
 */
package com.dorsavia.hiltshared.repositories

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import app.time.codec.JsonConfig
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class LocationRepository(
    private val context: Context,
    internal val preferencesStore: UserPreferencesStoreImpl,
) {
    private val locationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    companion object {
        // Internal, so other code in the module can read the cached JSON under this same key.
        internal val lastKnownLocationKey: Preferences.Key<String> =
            stringPreferencesKey("last_known_location")

        // Stores the location as JSON, skipping the write when it equals the stored one.
        private suspend fun LocationRepository.cacheLocation(location: Location) {
            val serializableLocation = SerializableLocation(location.latitude, location.longitude)
            // Takes one snapshot with first(), so this call ends instead of observing. An absent
            // key maps to null, so the first fix is always written.
            val previous = this@cacheLocation.preferencesStore.observeWithTransform(
                lastKnownLocationKey,
                null
            ) { value ->
                (value as String?)?.let { JsonConfig.json.decodeFromString<SerializableLocation>(it) }
            }.first()
            // Data class equality compares only latitude and longitude, so a fix that differs only
            // in accuracy or altitude causes no write.
            if (previous != serializableLocation) {
                this@cacheLocation.preferencesStore.set(
                    lastKnownLocationKey,
                    JsonConfig.json.encodeToString(serializableLocation)
                )
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun observeCurrentLocation(smooth: Boolean): Flow<Location>? {
        val locationPermissions =
            listOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
        // checkSelfPermission returns 0 for a granted permission. If either permission is missing,
        // the result is null, so callers must handle null before collecting.
        if (locationPermissions.any { permission -> ContextCompat.checkSelfPermission(context, permission) != 0 }) {
            return null
        }
        // Cold flow: each collector makes its own location request.
        val locationFlow = callbackFlow {
            // High accuracy, one update a second.
            val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L)
                .setMinUpdateIntervalMillis(1000L)
                .build()

            val callback = object : LocationCallback() {
                override fun onLocationResult(result: LocationResult) {
                    val location: Location? = result.locations.lastOrNull()
                    if (location != null) {
                        // Runs on the main looper thread. trySendBlocking blocks that thread until
                        // the channel accepts the fix or closes.
                        this@callbackFlow.trySendBlocking(location)
                    }

                }
            }

            locationClient.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper())
            // callbackFlow fails if its block returns without awaitClose. This also keeps the
            // callback registered until cancellation.
            this.awaitClose { locationClient.removeLocationUpdates(callback) }
        }
        // Runs in the collector's coroutine before each fix goes downstream, so a slow DataStore
        // write delays delivery.
        val cachingFlow = locationFlow.onEach { location ->
            this.cacheLocation(location)
        }
        if (smooth) {
            val interpolator = LocationHolder()
            // flatMapLatest cancels the flow for the previous fix as soon as a newer fix arrives.
            return cachingFlow.flatMapLatest { latestLocation ->
                interpolator.interpolate(1000L, latestLocation)
            }
        } else {
            return cachingFlow
        }
    }
}
