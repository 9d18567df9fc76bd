/*
 * Gets a bike type's factory tune presets, from the local store when it holds an entry for the
 * tune name and from the remote source otherwise. getFactoryPresets picks the source.
 * loadFactoryPresets fetches the remote presets, rewrites the local cache when the id lists
 * differ, and converts the presets to FactoryTuneValues. Both functions run on the IO dispatcher
 * and return a Result.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.bike.BikeSettingsDTO
import com.dorsavia.turboconnect.model.catch
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.model.tune.FactoryTuneValues
import com.dorsavia.turboconnect.model.tune.toFactoryTuneValues
import com.dorsavia.turboconnect.repository.datasource.local.FactoryPresetsLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.FactoryPresetsRemoteDataSource
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import java.util.NoSuchElementException

internal class FactoryPresetsRepository(
    private val factoryPresetsLocalDataSource: FactoryPresetsLocalDataSource,
    private val factoryPresetsRemoteDataSource: FactoryPresetsRemoteDataSource,
    private val jsonSerializer: Json,
    private val dispatchers: DispatcherProvider
) {

    suspend fun getFactoryPresets(bikeType: BikeType): Result<List<FactoryTuneValues>> =
        withContext(dispatchers.IO) {
            // The check is only for presence, so any stored entry is served without contacting the
            // remote source.
            if (!factoryPresetsLocalDataSource.has(bikeType.tuneName)) {
                return@withContext loadFactoryPresets(bikeType).thenSuspend {
                    return@thenSuspend Success(it)
                }
            } else {
                factoryPresetsLocalDataSource.getFactoryPresetsFor(bikeType.tuneName).let { presets ->
                    presets?.map {
                        // Each stored record keeps its settings as a JSON string, which is parsed
                        // to a JsonElement and then decoded as BikeSettingsDTO; decoding errors
                        // are not caught here and propagate to the caller.
                        val bikeSettings = jsonSerializer.decodeFromJsonElement(
                            BikeSettingsDTO.serializer(),
                            jsonSerializer.parseToJsonElement(it.jsonData)
                        )
                        bikeSettings.toFactoryTuneValues()
                    }?.let {
                        // A null list from the store, even after has returned true, becomes a
                        // Failure with NoSuchElementException, while an empty list gives
                        // Success(emptyList()).
                        return@withContext Success(it)
                    } ?: return@withContext Failure(exception = NoSuchElementException("No Factory tune presets associated with the bike type: $bikeType"))
                }
            }
        }

    /**
     * Takes the raw tune name string rather than a BikeType.
     */
    suspend fun has(bikeType: String): Boolean {
        return factoryPresetsLocalDataSource.has(bikeType)
    }

    suspend fun loadFactoryPresets(
        type: BikeType?
    ): Result<List<FactoryTuneValues>> = withContext(dispatchers.IO) {
        type ?: return@withContext Failure(exception = IllegalStateException("No bike is connected or bike does not have a serial number"))
        return@withContext factoryPresetsRemoteDataSource.getFactoryPresets(
            type.tuneName
        ).thenSuspend { presets ->
            Log.i("Loading factory tune presets succeeded")

            // Replace the cached presets when their ids differ from the remote ones
            val localDataSourceIds = factoryPresetsLocalDataSource.getFactoryPresetsFor(type.tuneName)?.map { it.id }
            // List equality depends on order, so ids [1, 2] against [2, 1] still trigger a
            // rewrite; a null local list also differs, so the first successful fetch is saved.
            if (localDataSourceIds != presets.map { it.id }) {
                // Deleting before saving keeps presets missing from the new remote list from
                // staying cached.
                factoryPresetsLocalDataSource.deleteFor(type.tuneName)
                factoryPresetsLocalDataSource.save(type.tuneName, presets)
            }
            Success(presets.map { it.toFactoryTuneValues() })
        }.catch {
            // The error's message is logged and the error is returned as a Failure.
            Log.w("Failed loading factory presets for $type, reason: ${it.localizedMessage}")
            Failure(exception = it)
        }
    }
}
