package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventWithPreset
import com.dorsavia.turboconnect.db.entity.bikesettings.PresetRecord
import com.dorsavia.turboconnect.model.BikeSnapshot
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.bike.toPresetRecord
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.model.tune.BikeSettingsResponse
import com.dorsavia.turboconnect.repository.datasource.local.PresetsLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.PresetsRemoteDataSource
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PresetsRepository(
  private val localDataSource: PresetsLocalDataSource,
  private val remoteDataSource: PresetsRemoteDataSource,
  private val dispatchers: AppCoroutineDispatchers = AppCoroutineDispatchers(),
) {

  suspend fun getPresets(
    createAccount: String,
    snapshot: BikeSnapshot,
  ): Result<List<PresetRecord>> =
    withContext(dispatchers.io) {
      val bikeSettingsResponses = mutableListOf<BikeSettingsResponse>()

      suspend fun sortPresets(): List<PresetRecord> =
        withContext(dispatchers.default) {
          // Pages may complete in any order, so responses are sorted by page number to keep
          // presets in page order before flattening.
          bikeSettingsResponses
            .apply { sortBy { it.number } }
            .flatMap { it.bikeSettingsDTOs }
            .filter { it.isValid() }
            .map { it.toPresetRecord(createAccount) }
        }

      // Stores only presets whose remote id is not known locally yet.
      suspend fun savePresets(presetRecords: List<PresetRecord>) {
        localDataSource.insertAllPresets(
          presetRecords.filter { record ->
            val remoteId = record.remoteId
            // Records without a remote id are never inserted; each remaining record costs one
            // local lookup.
            remoteId != null && !localDataSource.hasRemoteId(remoteId.toLong())
          },
        )
      }

      val presets = localDataSource.getPresets(createAccount, snapshot.bikeType)
      // The local cache wins: once any preset exists for this account and bike type, the remote
      // source is not called.
      if (presets.isNotEmpty()) {
        return@withContext Success(presets)
      }

      // The first page tells how many pages there are; the rest are fetched in parallel.
      remoteDataSource.getPresets(snapshot.bikeType, createAccount, 0)
        .thenSuspend { firstResponse ->
          bikeSettingsResponses += firstResponse
          // Page 0 was already fetched, so only pages 1 to totalPages - 1 are requested; with one
          // page or fewer the range is empty and no extra requests are made.
          val results = (1 until firstResponse.totalPages)
            .map { page -> async { remoteDataSource.getPresets(snapshot.bikeType, createAccount, page) } }
            .awaitAll()
          // Failed page results are dropped silently; the presets from the pages that did succeed
          // are still sorted and saved.
          withContext(dispatchers.default) {
            results
              .filterIsInstance<Success<BikeSettingsResponse>>()
              .forEach { bikeSettingsResponses += it.data }
            Success(Unit)
          }.thenSuspend {
            savePresets(sortPresets())
            // Reading back from the local store returns the stored rows, including ones that were
            // already present.
            Success(localDataSource.getPresets(createAccount, snapshot.bikeType))
          }
        }
    }

  suspend fun syncPresets(eventsWithPresets: List<BikeSettingsEventWithPreset>) {
    withContext(dispatchers.io) {
      coroutineScope {
        // Each preset syncs in its own child coroutine; coroutineScope returns only after all of
        // them finish, and one failure cancels the rest.
        eventsWithPresets.forEach { launch { syncPreset(it) } }
      }
    }
  }

  private suspend fun syncPreset(eventWithPreset: BikeSettingsEventWithPreset) =
    remoteDataSource.syncPreset(eventWithPreset)
}
