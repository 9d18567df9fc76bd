/*
 * Keeps the user's bike list in the config service in step with local and heartbeat bikes. Every
 * method fetches or takes the full list, changes it in memory and writes the whole list back with
 * updateUserContext, because there is no per-bike call. Bikes are matched by serial number through
 * isSameSerial. Errors are caught and logged: add, remove and rename return nothing, sync returns
 * the written list or null, update returns a flag, and getUserContext returns the Result.
 */
package com.dorsavia.bikes.database

import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.networking.turboConfiguration.ConfigServiceUserBike
import com.dorsavia.networking.turboConfiguration.ConfigServiceUserContextRequestBody
import configservice.ConfigServiceApi

/**
 * Repository for the user's bikes stored in the config service
 */
class ConfigServiceRepository(private val api: ConfigServiceApi) {

    /**
     * Adds new bike to user's account
     */
    suspend fun addBike(bike: Bike) {
        // Failures in the read or the write are only logged, so callers cannot tell whether the
        // bike was stored.
        runCatching {
            val existingBikes = api.getUserContext().bikeList
            // goal is always sent as an empty string, so a goal held remotely for this serial is
            // cleared when the entry is replaced.
            val additionalBike = ConfigServiceUserBike(
                serialNumber = bike.serialNumber,
                uuid = bike.uuid,
                goal = "",
                id = bike.id,
                isEBike = bike.isEBike,
                userDefinedName = bike.userDefinedName,
                photoUrl = bike.photoUrl,
                model = bike.model
            )
            // The list is copied before it is changed; the new entry goes last, so a bike that
            // already exists moves to the end, for example [A, B, C] plus a new B gives [A, C, B].
            val bikesList = existingBikes.toMutableList()
            // remove existing bike (only if it does exist)
            val existingIndex = bikesList.indexOfFirst {
                it.isSameSerial(bike.serialNumber)
            }

            // replace existing bike so we don't duplicate
            if (existingIndex != -1) {
                // Only the first match is removed, so any later entries with the same serial stay
                // in the list.
                bikesList.removeAt(existingIndex)
            }

            bikesList.add(additionalBike)
            // The whole list is written, so changes made remotely between the read and this write
            // are overwritten.
            api.updateUserContext(ConfigServiceUserContextRequestBody(bikeList = bikesList))
        }.onSuccess {
            log(
                "Successfully added bike to config service",
                attributes = mapOf(
                    "bike" to "$bike"
                )
            )
        }.onFailure {
            log(
                "Failed to add bike to config service",
                attributes = mapOf(
                    "bike" to "$bike"
                ),
                severity = LogSeverity.ERROR,
                throwable = it
            )
        }
    }

    /**
     * Remove bike from user's account
     */
    suspend fun removeBike(bike: Bike) {
        runCatching {
            val updatedBikes = api.getUserContext().bikeList
                .filter {
                    // Unlike addBike, this drops every entry whose serial matches. The list is
                    // written back even when nothing matched.
                    !it.isSameSerial(bike.serialNumber)
                }
            api.updateUserContext(ConfigServiceUserContextRequestBody(bikeList = updatedBikes))
        }.onSuccess {
            log(
                "Successfully removed bike from config service",
                attributes = mapOf(
                    "removedBike" to "$bike"
                )
            )
        }.onFailure {
            log(
                "Failed to remove config service bike",
                severity = LogSeverity.ERROR,
                throwable = it
            )
        }
    }

    /**
     * Renames the matching config service bike to the bike's user defined name
     */
    suspend fun renameBike(bike: Bike) {
        runCatching {
            // Every matching entry gets the new name and keeps its other fields. With no match,
            // the list is written back unchanged.
            val updatedBikes = api.getUserContext().bikeList.map {
                if (it.isSameSerial(bike.serialNumber))
                    it.copy(userDefinedName = bike.userDefinedName)
                else it
            }
            api.updateUserContext(ConfigServiceUserContextRequestBody(bikeList = updatedBikes))
        }.onSuccess {
            log(
                "Successfully renamed bike in config service",
                attributes = mapOf(
                    "bike" to "$bike"
                )
            )
        }.onFailure {
            log(
                "Failed to rename bike list in config service",
                attributes = mapOf(
                    "bike" to "$bike"
                ),
                severity = LogSeverity.ERROR,
                throwable = it
            )
        }
    }

    /**
     * Syncs heartbeat bikes with bikes stored in config service.
     * This will add heartbeat bikes to the config service if they
     * do not already exist.
     * @param[heartbeatBikes] bikes coming from heartbeat service
     * @param[configServiceBikes] bikes coming from configService
     */
    suspend fun syncBikes(
        heartbeatBikes: List<Bike>,
        configServiceBikes: ArrayList<ConfigServiceUserBike>
    ) = runCatching {
        // Uses the list passed in rather than fetching a fresh one. A heartbeat "ab1 " matches a
        // stored "AB1" after trimming and ignoring case, so it is not added.
        val bikesToAdd = heartbeatBikes.filter { bike ->
            configServiceBikes.none {
                it.isSameSerial(bike.serialNumber)
            }
        }.map {
            ConfigServiceUserBike(
                serialNumber = it.serialNumber,
                uuid = it.uuid,
                goal = "",
                id = it.id,
                isEBike = it.isEBike,
                userDefinedName = it.userDefinedName,
                photoUrl = it.photoUrl,
                model = it.model
            )
        }
        // distinctBy compares raw serials, keeping the first one, so stored entries win over added
        // ones. Two heartbeat bikes with the same serial both pass the filter above, and only the
        // first one is kept here.
        val allBikes = (configServiceBikes + bikesToAdd).distinctBy { it.serialNumber }
        api.updateUserContext(ConfigServiceUserContextRequestBody(bikeList = allBikes))
        // The merged list is the value of the Result, so a successful sync returns exactly what
        // was written.
        allBikes
    }.onSuccess {
        log(
            "Successfully synced bikes with config service",
            attributes = mapOf(
                "bikes" to "$it"
            )
        )
    }.onFailure {
        log(
            "Failed to sync bikes with config service",
            severity = LogSeverity.ERROR,
            throwable = it
        )
    }.getOrNull()

    /**
     * Replaces all bikes with new list of [bikes]
     */
    suspend fun updateBikes(bikes: List<ConfigServiceUserBike>) = runCatching {
        // Returns false on any failure as well as when the service does not accept the list.
        api.updateUserContext(ConfigServiceUserContextRequestBody(bikeList = bikes)).isSuccessful
    }.onSuccess {
        log(
            "Successfully updated config service",
            attributes = mapOf(
                "bikes" to "$bikes"
            )
        )
    }.onFailure {
        log(
            "Failed to update config service",
            severity = LogSeverity.ERROR,
            throwable = it
        )
    }.getOrDefault(false)

    /**
     * Pulls user context
     */
    suspend fun getUserContext() = runCatching { api.getUserContext() }.onSuccess {
        log(
            "Successfully fetched user context",
            attributes = mapOf(
                "context" to "$it"
            )
        )
    }.onFailure {
        // The Result is passed back as is, so callers must handle the failure case themselves.
        log(
            "Failed to get user context",
            severity = LogSeverity.ERROR,
            throwable = it
        )
    }

    /**
     * Trims both serials and compares them ignoring case, so " Ab1" and "aB1 " count as the same
     * bike.
     */
    private fun ConfigServiceUserBike.isSameSerial(serial: String) =
        this.serialNumber.trim().equals(serial.trim(), true)
}
