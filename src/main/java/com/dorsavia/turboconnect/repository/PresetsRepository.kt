/*
 * Keeps bike presets per account and bike type in a local store and mirrors them to a remote
 * service. The local store is filled from the remote service's paged listing on first read.
 * Creates, updates and deletes are written locally first, then sent to the remote service. When a
 * remote call fails, a pending bike-settings event is recorded against the preset. syncPresets
 * later replays those events by their action, and the helpers it builds remove each event once the
 * cloud accepts it.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.db.entity.SyncAction
import com.dorsavia.turboconnect.db.entity.SyncState
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventRecord
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventWithPreset
import com.dorsavia.turboconnect.db.entity.bikesettings.PresetRecord
import com.dorsavia.turboconnect.model.BikeSettings
import com.dorsavia.turboconnect.model.BikeSnapshot
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.bike.BikeSettingsDTO
import com.dorsavia.turboconnect.model.bike.toBikeSettingsDto
import com.dorsavia.turboconnect.model.bike.toPresetRecord
import com.dorsavia.turboconnect.model.catchSuspend
import com.dorsavia.turboconnect.model.into
import com.dorsavia.turboconnect.model.otherwiseSuspend
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.model.tune.BikeSettingsResponse
import com.dorsavia.turboconnect.model.tune.InternalTunePreset
import com.dorsavia.turboconnect.model.tune.TunePreset
import com.dorsavia.turboconnect.model.tune.toPresetRecord
import com.dorsavia.turboconnect.repository.datasource.local.BikeSettingsEventLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.PresetsLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.PresetsRemoteDataSource
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * The sync helpers built in syncPreset and deletePreset are handed this repository itself, not
 * single data sources.
 */
internal class PresetsRepository(
  internal val presetsLocalDataSource: PresetsLocalDataSource,
  private val remoteDataSource: PresetsRemoteDataSource,
  internal val bikeSettingsEventLocalDataSource: BikeSettingsEventLocalDataSource,
  private val dispatchers: DispatcherProvider,
) {

  /**
   * The remote service is asked only when the local store has no presets for this account and bike
   * type, so a non-empty store is returned as it is and never refreshed here.
   */
  suspend fun getPresets(
    createAccount: String,
    snapshot: BikeSnapshot,
  ): Result<List<PresetRecord>> =
    withContext(dispatchers.io) {
      // Pages are appended as they come back, which need not be page order; both nested functions
      // below read this shared list.
      val bikeSettingsResponses = mutableListOf<BikeSettingsResponse>()

      suspend fun sortPresets(): List<PresetRecord> =
        withContext(dispatchers.default) {
          // Sorts the list in place by page number before flattening, so presets keep page order:
          // pages arriving as 0, 2, 1 are stored as 0, 1, 2. Invalid DTOs are dropped.
          bikeSettingsResponses
            .apply { sortBy { it.number } }
            .flatMap { it.bikeSettingsDTOs }
            .filter { it.isValid() }
            .map { it.toPresetRecord(createAccount) }
        }

      // Stores only presets whose remote id is not known locally yet.
      suspend fun savePresets(presetRecords: List<PresetRecord>) {
        presetsLocalDataSource.insertAllPresets(
          presetRecords.filter { record ->
            val remoteId = record.remoteId
            // Records without a remote id are never inserted. The others are checked against the
            // store one at a time before the batch insert.
            remoteId != null && !presetsLocalDataSource.hasRemoteId(remoteId.toLong())
          },
        )
      }

      val presets = presetsLocalDataSource.getPresets(createAccount, snapshot.bikeType)
      if (presets.isNotEmpty()) {
        return@withContext Success(presets)
      }

      // The first page tells how many pages there are; the rest are fetched in parallel.
      remoteDataSource.getPresets(snapshot.bikeType, createAccount, 0)
        .thenSuspend { firstResponse ->
          bikeSettingsResponses += firstResponse
          // With totalPages 3, pages 1 and 2 are requested concurrently. With totalPages 1 or
          // less, the range is empty and no further call is made.
          val results = (1 until firstResponse.totalPages)
            .map { page -> async { remoteDataSource.getPresets(snapshot.bikeType, createAccount, page) } }
            .awaitAll()
          // If any page fails, nothing is saved and the call fails, so a later call fetches all
          // pages again.
          withContext(dispatchers.default) {
            // Successful pages are collected even when another page failed, but sorting and saving
            // wait for the check below.
            results
              .filterIsInstance<Success<BikeSettingsResponse>>()
              .forEach { bikeSettingsResponses += it.data }
            // into turns false into a failure carrying this exception, so a single failed page
            // fails the whole call.
            results.all { it is Success<*> }
              .into { IllegalStateException("Presets of $createAccount not loaded") }
          }.thenSuspend {
            savePresets(sortPresets())
            // Reads back from the store so the result holds local ids, not just the fetched DTOs.
            Success(presetsLocalDataSource.getPresets(createAccount, snapshot.bikeType))
          }
        }
    }

  /**
   * Each event is synced in its own coroutine. coroutineScope returns only after all of them
   * finish, and their individual results are discarded.
   */
  suspend fun syncPresets(eventsWithPresets: List<BikeSettingsEventWithPreset>) {
    withContext(dispatchers.io) {
      coroutineScope {
        eventsWithPresets.forEach { launch { syncPreset(it) } }
      }
    }
  }

  /**
   * Sends every change that the cloud did not take yet; fails while any of them is still stored.
   */
  suspend fun syncPresets(createAccount: String): Result<Unit> {
    // The store is read a second time after syncing. With 3 pending events of which 1 fails, one
    // remains, so the result is a failure.
    syncPresets(presetsLocalDataSource.getPresetsForSync(createAccount))
    return presetsLocalDataSource.getPresetsForSync(createAccount).isEmpty()
      .into { IllegalStateException("Presets of $createAccount not synced yet") }
  }

  // A stored change goes to the cloud by its action; once taken, its event goes (and a deleted
  // preset with it), and a created preset keeps its remote id.
  private suspend fun syncPreset(eventWithPreset: BikeSettingsEventWithPreset): Result<Unit> {
    val (event, preset) = eventWithPreset
    // The DTO combines the settings stored in the event with the preset's current values.
    val dto = event.bikeSettings.toPresetDto(preset)
    return when (event.syncAction) {
      SyncAction.POST -> remoteDataSource.createPreset(dto)
        .thenSuspend { SyncPresetAction(this, eventWithPreset)(it) }
      SyncAction.PATCH -> remoteDataSource.updatePreset(dto)
        .thenSuspend { DeleteBikeSettingsEvent(this, eventWithPreset)(it) }
      SyncAction.DELETE -> remoteDataSource.deletePreset(preset.remoteId ?: 0)
        .thenSuspend { DeletePresetWithEvents(this, eventWithPreset)(it) }
    }
  }

  suspend fun getPreset(id: Long): PresetRecord? = withContext(dispatchers.io) {
    presetsLocalDataSource.getPreset(id)
  }

  suspend fun containsPreset(createAccount: String, presetName: String, bikeType: BikeType): Boolean =
    withContext(dispatchers.io) { presetsLocalDataSource.containsPreset(createAccount, presetName, bikeType) }

  /**
   * No new name (no rename) is never a duplicate.
   */
  suspend fun isDuplicate(createAccount: String, newName: String?, bikeType: BikeType): Boolean =
    newName != null &&
      withContext(dispatchers.io) { presetsLocalDataSource.isDuplicate(createAccount, newName, bikeType) }

  /**
   * Stores the preset read from the bike under its name and sends it to the cloud; what the cloud
   * does not take is kept for the offline worker.
   */
  suspend fun createPreset(
    tunePreset: TunePreset,
    name: String,
    bikeType: BikeType,
    createAccount: String,
    bikeSettings: BikeSettings,
  ): TunePreset = withContext(dispatchers.io) {
    // Throws ClassCastException for any TunePreset that is not an InternalTunePreset.
    val preset = (tunePreset as InternalTunePreset).copy(presetName = name)
    val record = preset.toPresetRecord(createAccount, bikeType)
    // insertPreset returns the new local id, which the remote DTO and the returned preset both
    // need.
    val stored = record.copy(id = presetsLocalDataSource.insertPreset(record))
    var remoteId: Long? = null
    // The outcome is not returned: on success the remote id is saved on the row, on failure the
    // preset is queued as POST, and the caller gets a preset whose remoteId stays null.
    remoteDataSource.createPreset(bikeSettings.toPresetDto(stored))
      .thenSuspend { remoteId = it; presetsLocalDataSource.updatePreset(stored.copy(remoteId = it)); Success() }
      .otherwiseSuspend { keepForSync(stored, SyncAction.POST, bikeSettings) }
    preset.copy(id = stored.id, remoteId = remoteId)
  }

  suspend fun updatePreset(
    tunePreset: InternalTunePreset,
    bikeType: BikeType,
    createAccount: String,
    bikeSettings: BikeSettings,
  ): Result<TunePreset> = withContext(dispatchers.io) {
    // The remote id is taken from the store and copied onto the record so that the local update
    // does not overwrite it.
    val remoteId = presetsLocalDataSource.getPreset(tunePreset.id).remoteId
    val record = tunePreset.toPresetRecord(createAccount, bikeType).copy(remoteId = remoteId)
    presetsLocalDataSource.updatePreset(record)
    // Not in the cloud yet: its pending create sends the values stored now
    if (remoteId != null) {
      // A remote failure is queued as PATCH and turned into success, so this method returns
      // Success whatever the cloud answers.
      remoteDataSource.updatePreset(bikeSettings.toPresetDto(record))
        .catchSuspend { keepForSync(record, SyncAction.PATCH, bikeSettings); Success() }
    }
    Success(tunePreset.copy(remoteId = remoteId))
  }

  suspend fun deletePreset(tunePreset: TunePreset, createAccount: String): Result<Unit> =
    withContext(dispatchers.io) {
      val preset = presetsLocalDataSource.getPreset(tunePreset.id)
      // A queued event for this preset means deleting locally must remove that event too.
      val pending = presetsLocalDataSource.getPresetsForSync(createAccount).firstOrNull { it.preset.id == preset.id }
      val remoteId = preset.remoteId
      suspend fun deleteLocally(): Result<Unit> =
        pending?.let { DeletePresetWithEvents(this@PresetsRepository, it)(Unit) }
          ?: Success().also { presetsLocalDataSource.deletePreset(preset.id) }
      // A preset that never reached the cloud is deleted without any remote call.
      if (remoteId == null) return@withContext deleteLocally()
      remoteDataSource.deletePreset(remoteId)
        .thenSuspend { deleteLocally() }
        .catchSuspend {
          // When the remote delete fails, the row is kept but flagged deleted, and a DELETE event
          // is queued for the sync to retry.
          val deleted = preset.copy(isDeleted = true)
          presetsLocalDataSource.updatePreset(deleted)
          keepForSync(deleted, SyncAction.DELETE, null)
          Success()
        }
    }

  // One pending event a preset: a pending create or update already sends the stored values, a
  // delete replaces it.
  private suspend fun keepForSync(preset: PresetRecord, action: SyncAction, bikeSettings: BikeSettings?) {
    // At most one pending event is kept per preset.
    val pending = presetsLocalDataSource.getPresetsForSync(preset.createAccount)
      .firstOrNull { it.preset.id == preset.id }?.event
    if (pending != null) {
      // A queued POST or PATCH is left as it is, because the sync sends the values stored by then.
      // Only a delete changes the action of the existing event.
      if (action == SyncAction.DELETE) bikeSettingsEventLocalDataSource.update(pending.copy(syncAction = action))
      return
    }
    // A delete passes no settings, so a fresh BikeSettings with the next free id is used. Every
    // new event is stamped with the current time.
    val settings = (bikeSettings ?: BikeSettings(id = bikeSettingsEventLocalDataSource.getNextBikeSettingsId()))
      .copy(settingType = "PRESET", settingName = preset.settingName, createAccount = preset.createAccount, timestamp = Date())
    // The event is stored as FAILED so the offline sync picks it up.
    val eventId = bikeSettingsEventLocalDataSource.insert(
      BikeSettingsEventRecord(syncState = SyncState.FAILED, syncAction = action, bikeSettings = settings),
    )
    // Links the new event to the preset so getPresetsForSync returns them together.
    presetsLocalDataSource.updateLinkedBikeSettingsEvent(eventId, preset)
  }

  // The preset as the bike-settings service takes it, with the bike's settings it was made on
  private fun BikeSettings.toPresetDto(preset: PresetRecord): BikeSettingsDTO = toBikeSettingsDto().copy(
    id = preset.remoteId,
    bikeType = preset.bikeType.name,
    createAccount = preset.createAccount,
    settingName = preset.settingName,
    settingType = "PRESET",
    timestamp = preset.timestamp,
    assistMode1 = preset.assistMode1,
    assistMode2 = preset.assistMode2,
    assistMode3 = preset.assistMode3,
    motorCurrentScale1 = preset.motorCurrentScale1,
    motorCurrentScale2 = preset.motorCurrentScale2,
    motorCurrentScale3 = preset.motorCurrentScale3,
  )
}
