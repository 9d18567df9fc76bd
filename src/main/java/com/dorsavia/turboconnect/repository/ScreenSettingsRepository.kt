/*
 * Keeps a user's per-bike screen layout in step between a remote service, a local store and the
 * native core. Stored content is a JSON array of screen entries holding a name and a base64
 * payload. Reading sends that content through turboCore to build a ScreenConfiguration and then
 * trims each screen's fields. Saving runs the reverse conversion and rebuilds the JSON. Remote
 * writes that fail are stored locally as FAILED, and reads prefer such an entry over remote data.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.model.toScreenLayout

import com.dorsavia.turboconnect.api.tune.ScreenSettingsError
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.db.entity.ScreenSettings
import com.dorsavia.turboconnect.db.entity.SyncState
import com.dorsavia.turboconnect.jni.ITurboCore
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.HmiType
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.ScreenConfiguration
import com.dorsavia.turboconnect.model.ScreenField
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.catch
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.model.tune.ScreenCustomizationData
import com.dorsavia.turboconnect.model.tune.ScreenData
import com.dorsavia.turboconnect.model.tune.toScreenSettings
import com.dorsavia.turboconnect.model.tune.toScreenSettingsDTO
import com.dorsavia.turboconnect.repository.datasource.local.ScreenSettingsLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.ScreenSettingsRemoteDataSource
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray

internal class ScreenSettingsRepository(
    private val screenSettingsRemoteDataSource: ScreenSettingsRemoteDataSource,
    private val screenSettingsLocalDataSource: ScreenSettingsLocalDataSource,
    private val turboCore: ITurboCore,
    private val dispatchers: DispatcherProvider,
    private val jsonSerializer: Json,
) {
    /**
     * Pairs each meta-info entry with the payload at the same position and passes both parts of
     * the pair and the payload positionally; zip stops at the shorter list, so surplus entries on
     * either side are dropped silently.
     */
    private fun convertDataToContent(dataScreen: ScreenCustomizationData): String {
        return jsonSerializer.encodeToString(
            ListSerializer(ScreenData.serializer()),
            dataScreen.screensMetaInfo
                .zip(dataScreen.screensBase64)
                .map {
                    ScreenData(
                        it.first.first,
                        it.first.second,
                        it.second,
                    )
                },
        )
    }

    /**
     * When the remote call succeeds, the server's returned version is stored locally rather than
     * the input, keeping the input's account. When it fails, the remote error is not passed on:
     * the result is whatever the local insert yields.
     */
    private suspend fun saveScreenSettings(screenSettings: ScreenSettings) =
        when (val result = screenSettingsRemoteDataSource.saveScreenSettings(screenSettings.toScreenSettingsDTO())) {
            is Success -> {
                screenSettingsLocalDataSource.insertScreenSettings(
                    result.data.toScreenSettings(screenSettings.userAccount),
                )
                Log.d("Saved $screenSettings")
                Success(Unit)
            }

            is Failure -> {
                Log.d("Failed to save $screenSettings")
                // The FAILED mark makes getLatestScreenConfiguration read this copy first instead
                // of asking the server.
                screenSettingsLocalDataSource.insertScreenSettings(screenSettings.copy(syncState = SyncState.FAILED))
            }
        }

    fun parseScreenConfiguration(
        data: String,
        hmiType: HmiType,
    ): Result<ScreenConfiguration> {
        // Uses the default Json instance rather than jsonSerializer. Malformed or non-array
        // content throws here instead of returning a Failure.
        val screenData =
            Json
                .parseToJsonElement(data)
                .jsonArray.map { screenElem ->
                    Json.decodeFromJsonElement(ScreenData.serializer(), screenElem)
                }
        // Ids come from list position, not from the stored data: entries named "A" and "B" become
        // (0, "A") and (1, "B").
        val screenCustomizationData =
            ScreenCustomizationData(
                hmiType = hmiType,
                screensMetaInfo = screenData.mapIndexed { index, screenData -> index to screenData.name },
                screensBase64 = screenData.map { it.data },
            )

        return when (val result = turboCore.convertBase64DataToScreenObjects(screenCustomizationData)) {
            is Success -> {
                val data = result.data
                Log.d("Reducing ScreenConfiguration: $data")

                // Each screen keeps only as many fields as its layout has cells, summed over all
                // sections. A layout with sections of 2 and 3 cells keeps the first 5 fields. On
                // any HMI other than TCDW2, GEAR is replaced by CLOCK.
                val reducedScreen =
                    data.copy(
                        screens =
                            data.screens.map { screen ->
                                screen.copy(
                                    fields =
                                        screen.fields.take(screen.mode.toScreenLayout(false, screen).sections.sumOf { it.cells.size }).map { field ->
                                            if (hmiType != HmiType.TCDW2 && field == ScreenField.GEAR) {
                                                ScreenField.CLOCK
                                            } else {
                                                field
                                            }
                                        },
                                )
                            },
                    )

                // Restores ids and names by position from the parsed entries. zip drops any screen
                // beyond the number of entries.
                val screenNamesUpdated =
                    reducedScreen.copy(
                        screens =
                            reducedScreen.screens.zip(screenCustomizationData.screensMetaInfo).map { (screen, nameAndId) ->
                                screen.copy(id = nameAndId.first, name = nameAndId.second)
                            },
                    )

                Log.d("Screen customization reduced fields: $screenNamesUpdated")

                Success(screenNamesUpdated)
            }

            is Failure -> result
        }
    }

    /**
     * Checks local first, then remote, then falls back to local. The returned configuration always
     * comes from parseScreenConfiguration or is the local failure.
     */
    suspend fun getLatestScreenConfiguration(
        bikeType: BikeType,
        email: String,
        hmiType: HmiType,
    ): Result<ScreenConfiguration> {
        val resultLocal = screenSettingsLocalDataSource.getScreenSettings(bikeType, email)

        // A FAILED local entry holds edits the server never received, so it is returned without
        // any network call, which keeps the remote copy from replacing it.
        if (resultLocal is Success && resultLocal.data.syncState == SyncState.FAILED) {
            return parseScreenConfiguration(resultLocal.data.content, hmiType)
        }

        val resultRemote = screenSettingsRemoteDataSource.loadLatestScreens(bikeType)
        if (resultRemote is Success) {
            // Only the first remote entry is used; an empty list falls back to the local copy.
            val remoteScreen = resultRemote.data.firstOrNull()
            if (remoteScreen != null) {
                val screenSettings = remoteScreen.toScreenSettings(email)
                // The remote copy replaces the local entry before parsing, so a later fallback
                // reads the same content.
                screenSettingsLocalDataSource.insertScreenSettings(screenSettings)
                Log.d("Saved ScreenSettings (isTCDW2: $hmiType) $screenSettings")
                return parseScreenConfiguration(screenSettings.content, hmiType)
            }
        }
        // Remote failed or was empty, so fall back to whatever local copy exists, even one marked REMOTE.
        if (resultLocal is Success) {
            return parseScreenConfiguration(resultLocal.data.content, hmiType)
        } else {
            // Reaching this point means resultLocal is not a Success, so it is returned as the
            // failure. This happens when neither source produced content.
            return resultLocal as Failure
        }
    }

    /**
     * Asks the server to reset the layout, stores the returned default locally in place of the
     * current entry, and parses it. A server failure leaves the local entry unchanged.
     */
    suspend fun resetToDefaultConfiguration(
        bikeType: BikeType,
        email: String,
        hmiType: HmiType,
    ): Result<ScreenConfiguration> =
        when (val result = screenSettingsRemoteDataSource.resetScreenSettings(bikeType)) {
            is Success -> {
                val screenSettings = result.data.toScreenSettings(email)
                screenSettingsLocalDataSource.insertScreenSettings(screenSettings)
                Log.d("Reset ScreenSettings (hmiType: $hmiType) $screenSettings")
                parseScreenConfiguration(screenSettings.content, hmiType)
            }

            is Failure -> result
        }

    /**
     * Writes only to the local store with state REMOTE and makes no network call. The result is
     * the conversion failure or the outcome of the insert.
     */
    suspend fun saveDefaultScreenConfiguration(
        bikeType: BikeType,
        account: String,
        screenConfiguration: ScreenConfiguration,
    ): Result<Unit> =
        withContext(dispatchers.io) {
            val dataScreen =
                turboCore
                    .convertScreenObjectsToBase64Data(screenConfiguration)
                    .thenSuspend { data ->
                        // update underlying data with new screen names
                        val updated =
                            data.copy(
                                screensMetaInfo =
                                    screenConfiguration.screens.map { screen ->
                                        Pair(screen.id, screen.name)
                                    },
                            )
                        // The screen names and ids from the configuration replace those returned
                        // by the core, so renames made in the app are kept in the stored JSON.
                        val content = convertDataToContent(updated)
                        val screenSettings =
                            ScreenSettings(
                                bikeType = bikeType.name,
                                syncState = SyncState.REMOTE,
                                content = content,
                                userAccount = account,
                            )
                        screenSettingsLocalDataSource.insertScreenSettings(screenSettings)
                    }
            // Conversion and insert run on the io dispatcher via withContext.
            dataScreen
        }

    /**
     * Same conversion as saveDefaultScreenConfiguration, but the entry is then pushed to the
     * server through saveScreenSettings. A remote failure therefore ends as a local FAILED entry
     * rather than an error.
     */
    suspend fun saveScreenConfiguration(
        bikeType: BikeType,
        account: String,
        screenConfiguration: ScreenConfiguration,
    ): Result<Unit> =
        withContext(dispatchers.io) {
            turboCore
                .convertScreenObjectsToBase64Data(screenConfiguration)
                .thenSuspend { data ->
                    // update underlying data with new screen names
                    val updated =
                        data.copy(
                            screensMetaInfo =
                                screenConfiguration.screens.map { screen -> Pair(screen.id, screen.name) },
                        )
                    val content = convertDataToContent(updated)
                    // No syncState is passed here, so the ScreenSettings default applies until
                    // saveScreenSettings stores the server's version or marks the entry FAILED.
                    val screenSettings =
                        ScreenSettings(
                            bikeType = bikeType.name,
                            content = content,
                            userAccount = account,
                        )
                    saveScreenSettings(screenSettings)
                }
        }

    /**
     * A null account is turned into an empty string before the local lookup. The single entry
     * returned for sync is pushed through saveScreenSettings.
     */
    suspend fun syncSettings(createAccount: String?): Result<Unit> =
        coroutineScope {
            screenSettingsLocalDataSource.getScreenSettingsForSync(createAccount.orEmpty()).thenSuspend { screenSettings ->
                saveScreenSettings(screenSettings)
            }.catch {
                // NotFound means nothing is pending, so it counts as success. Any other error is
                // returned as a Failure.
                if (it is ScreenSettingsError.NotFound) Success(Unit) else Failure(it)
            }
        }
}
