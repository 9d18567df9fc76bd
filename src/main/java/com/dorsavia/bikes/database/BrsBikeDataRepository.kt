/*
 * Wraps the registration API for serial-number lookups and bike registration changes.
 * fetchBrsDataBySN is the single network entry point for lookups and turns any thrown error into a
 * logged null. The two getters build on it: one takes the first specialized bike as is, and the
 * other also requires the response to mark the serial number valid. Registration and
 * unregistration are exposed as cold flows that delegate to helper classes.
 */
package com.dorsavia.bikes.database

import app.browser.Result2
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.networking.registration.RegistrationApi
import com.dorsavia.networking.registration.model.BikesBySerialNumberResponse
import com.dorsavia.networking.registration.model.BrsBikeBySerialNumber
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class BrsBikeDataRepository(val api: RegistrationApi) {
    suspend fun fetchBrsDataBySN(serialNumber: String): BikesBySerialNumberResponse? {
        return try {
            api.getBikesBySerialNumber(serialNumber)
        } catch (e: Throwable) {
            log(
                "Failed to fetch brs data for bike with serial number:",
                mapOf("serialNumber" to serialNumber),
                severity = LogSeverity.ERROR,
                throwable = e
            )
            null
        }
    }

    suspend fun getBrsDataBySn(serialNumber: String): BrsBikeBySerialNumber? {
        return try {
            // Unlike getBrsDataBySNAndValidate, this ignores serialNumberIsValid and returns null
            // for an empty list.
            fetchBrsDataBySN(serialNumber)?.specializedBikes?.firstOrNull()
        } catch (e: Throwable) {
            null
        }
    }

    suspend fun getBrsDataBySNAndValidate(serialNumber: String): BrsBikeBySerialNumber? {
        return try {
            val response = fetchBrsDataBySN(serialNumber)
                ?: return null
            val bikes = response.specializedBikes
            // Both checks must pass; for example, a valid serial number with no specialized bikes
            // still yields null.
            if (!response.serialNumberIsValid || bikes.isEmpty()) {
                log(
                    "serialNumber is not valid or bike is not specialized",
                    mapOf("response" to response.toString()),
                    severity = LogSeverity.ERROR
                )
                return null
            }
            bikes.first()
        } catch (e: Throwable) {
            null
        }
    }

    /** Registers the bike to the signed-in user from the given date: Loading, then Success2 or Failure. */
    fun registerBike(bike: Bike, date: String): Flow<Result2> = flow {
        // The flow body runs anew on each collection, so every collector triggers its own API
        // call.
        BrsBikeRegisterBikeLambda(this@BrsBikeDataRepository, bike, date)(this)
    }

    /** Removes the signed-in user's registration of the bike: Loading, then Success2 or Failure. */
    fun unregisterBike(bike: Bike): Flow<Result2> = flow {
        UnregisterBikeCollector(this@BrsBikeDataRepository, bike).collect(this)
    }
}
