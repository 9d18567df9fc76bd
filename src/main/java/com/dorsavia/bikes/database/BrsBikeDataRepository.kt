package com.dorsavia.bikes.database

import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.networking.registration.RegistrationApi
import com.dorsavia.networking.registration.model.BikesBySerialNumberResponse
import com.dorsavia.networking.registration.model.BrsBikeBySerialNumber

/**
 * Every lookup returns null on failure instead of throwing, so callers only need a null check.
 */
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

    suspend fun getBrsDataBySN(serialNumber: String): BrsBikeBySerialNumber? {
        return try {
            // Only the first bike is used when several match the serial number; an empty list
            // gives null.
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
            // Returns null both for an invalid serial number and for a valid one with no bikes.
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
}
