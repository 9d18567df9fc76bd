/*
 * Manages tune presets for the connected bike. It applies, creates, updates, deletes, lists and
 * syncs the user's presets, and lists factory presets. Most operations check their preconditions
 * at call time: a logged-in user's email, a Success bike snapshot and the name rules. If a check
 * fails, the operation returns Failure at once. Otherwise it launches a coroutine on the main
 * dispatcher and returns it wrapped in a DisposableJob. Inside the coroutine, the tune
 * configuration from TuneUseCase and the repositories are chained through Result's then,
 * thenSuspend and otherwise, and the caller's callback receives the outcome. A separate background
 * job starts on each Connected event and stops on disconnect.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.api.tune.AbstractTuneConfiguration
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.db.entity.bikesettings.PresetRecord
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.DisposableJob
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeSnapshot
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.otherwise
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.model.tune.FactoryTunePreset
import com.dorsavia.turboconnect.model.tune.InternalFactoryTunePreset
import com.dorsavia.turboconnect.model.tune.InternalTunePreset
import com.dorsavia.turboconnect.model.tune.TunePreset
import com.dorsavia.turboconnect.pubsub.BikeConnectionPublisher
import com.dorsavia.turboconnect.pubsub.Connected
import com.dorsavia.turboconnect.pubsub.Disconnected
import com.dorsavia.turboconnect.pubsub.Reconnecting
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.repository.BikeSettingsEventRepository
import com.dorsavia.turboconnect.repository.FactoryPresetsRepository
import com.dorsavia.turboconnect.repository.PresetsRepository
import com.dorsavia.turboconnect.repository.UserRepository
import com.dorsavia.turboconnect.usecase.BikeSettingsUseCase
import kotlinx.coroutines.Job

/**
 * Creating an instance subscribes to connection events in init, so background loading starts with
 * the first Connected event. factoryPresetsRepository is visible inside the module, not private.
 */
internal class PresetsUseCase(
    connectionPublisher: BikeConnectionPublisher,
    private val dispatchers: DispatcherProvider,
    private val tuneUseCase: TuneUseCase,
    private val bikeSettingsUseCase: BikeSettingsUseCase,
    private val presetsRepository: PresetsRepository,
    private val bikeSnapshotPublisher: StatePublisher<Result<BikeSnapshot>>,
    private val userRepository: UserRepository,
    internal val factoryPresetsRepository: FactoryPresetsRepository,
    private val bikeSettingsEventRepository: BikeSettingsEventRepository
) {

    init {
        var onConnectJob: Job? = null
        // The job is held in a captured local so that a later Disconnected or Reconnecting event
        // can cancel a fetch that is still running. The fetched presets refresh the stored ones,
        // and a failure is only logged.
        connectionPublisher.subscribe {
            if (it is Connected) {
                // Cancelling the previous job first means repeated Connected events leave at most
                // one load running.
                onConnectJob?.cancel()
                onConnectJob = dispatchers.default.launch { loadFactoryPresetsCoroutine() }
            }
            if (it is Disconnected || it is Reconnecting) {
                onConnectJob?.cancel()
            }
        }
    }

    /**
     * Null whenever the publisher's latest value is not a Success. The operations below treat null
     * as not connected to the bike.
     */
    internal val currentSnapshot: BikeSnapshot?
        get() = (bikeSnapshotPublisher.value as? Success)?.data

    /**
     * Returns Failure at once if there is no snapshot or no logged-in user. Otherwise the outcome
     * arrives through the callback from the launched coroutine.
     */
    fun applyPreset(
        tunePreset: TunePreset,
        callback: (Result<Unit>) -> Unit
    ): Result<Disposable> {
        if (currentSnapshot == null) {
            return Failure(IllegalStateException("Cannot apply preset, not connected to the bike!"))
        }
        val userEmail = userRepository.currentUser?.email
            ?: return Failure(IllegalStateException("Cannot apply preset, user not logged in!"))
        val applyPresetJob = dispatchers.main.launch {
            var presetRecord: PresetRecord? = null
            // A factory preset is looked up by its bike type's tuneName. A user preset is loaded
            // by id, and that record is kept for the applied event written later.
            when (tunePreset) {
                is FactoryTunePreset -> {
                    val hasFactoryPreset = factoryPresetsRepository.has(tunePreset.bikeType.tuneName)
                    if (!hasFactoryPreset) {
                        return@launch callback(
                            Failure(IllegalStateException("Cannot apply factory preset, reason: preset not found."))
                        )
                    }
                }
                else -> {
                    presetRecord = presetsRepository.getPreset(tunePreset.id)
                    if (presetRecord == null) {
                        return@launch callback(
                            Failure(IllegalStateException("Cannot apply preset, reason: preset not found."))
                        )
                    }
                }
            }
            // The configuration is cast to AbstractTuneConfiguration before applying. Any other
            // implementation would throw ClassCastException inside the coroutine.
            tuneUseCase.getTuneConfiguration()
                .thenSuspend {
                    (it as AbstractTuneConfiguration).apply(tunePreset)
                }
                .thenSuspend {
                    // The caller is told of success as soon as the configuration is applied. The
                    // event bookkeeping below runs after this callback.
                    callback(Success())
                    // A factory preset has no stored record, so one is built from it for the
                    // current user's email. This cast assumes every FactoryTunePreset here is an
                    // InternalFactoryTunePreset.
                    val presetToSave = if (tunePreset is FactoryTunePreset) {
                        (tunePreset as InternalFactoryTunePreset).toPresetRecord(userEmail)
                    } else {
                        presetRecord
                    }

                    // With no record there is nothing to log, and the chain still ends in Success.
                    if (presetToSave == null) {
                        return@thenSuspend Success()
                    }

                    // The bike settings read now are stored with the applied event.
                    val bikeSettings = bikeSettingsUseCase.read()
                    bikeSettingsEventRepository.createPresetAppliedEvent(
                        presetToSave,
                        bikeSettings
                    )
                    Success()
                }
                .otherwise {
                    Log.e(it)
                    callback(Failure(it))
                }
        }
        // The handler only logs. A job cancelled through its Disposable completes with a
        // CancellationException, so cancellation is also logged as an error.
        applyPresetJob.invokeOnCompletion {
            if (it != null) {
                Log.e("apply preset job completed with exception $it")
            } else {
                Log.d("apply preset job completed with no exception")
            }
        }
        return Success(DisposableJob(applyPresetJob))
    }

    fun createPreset(
        presetName: String,
        callback: (Result<TunePreset>) -> Unit
    ): Result<Disposable> {
        // Trimming happens before every check and before storing. So " Race " is stored as "Race"
        // and clashes with an existing "Race", and a name made only of spaces is rejected as
        // empty.
        val name = presetName.trim()
        val userEmail = userRepository.currentUser?.email
            ?: return Failure(IllegalStateException("Cannot create preset, user not logged in!"))

        // The snapshot is captured at call time, so the coroutine uses this bike type even if the
        // connection changes before it runs.
        val currentSnapshot = currentSnapshot
            ?: return Failure(IllegalStateException("Cannot create preset, not connected to the bike!"))
        if (name.isEmpty()) {
            return Failure(IllegalStateException("Cannot create preset, preset name is empty"))
        }
        val createPresetJob = dispatchers.main.launch {
            // Names are unique per user, name and bike type. The same name may therefore exist for
            // a different bike type.
            if (presetsRepository.containsPreset(userEmail, name, currentSnapshot.bikeType)) {
                return@launch callback(
                    Failure(
                        IllegalStateException("Another preset with name: $name already exists")
                    )
                )
            }
            // The new preset's values are read from the bike's current tune configuration, not
            // passed in by the caller.
            tuneUseCase.getTuneConfiguration()
                .thenSuspend {
                    (it as AbstractTuneConfiguration).read()
                }
                .thenSuspend {
                    val bikeSettings = bikeSettingsUseCase.read()
                    val result = presetsRepository.createPreset(
                        it,
                        name,
                        currentSnapshot.bikeType,
                        userEmail,
                        bikeSettings
                    )
                    val success = Success(result)
                    // The callback gets the repository's result only after it has been created.
                    // Earlier failures go to otherwise instead.
                    callback(success)
                    success
                }
                .otherwise {
                    Log.e(it)
                    callback(Failure(it))
                }
        }
        return Success(DisposableJob(createPresetJob))
    }

    /**
     * Only user presets can be deleted, and no snapshot is required. There is no callback, so the
     * returned Result only tells whether the job was started.
     */
    fun deletePreset(tunePreset: TunePreset): Result<Disposable> {
        if (tunePreset is FactoryTunePreset) {
            return Failure(IllegalArgumentException("Cannot delete factory tune preset"))
        }
        val userEmail = userRepository.currentUser?.email
            ?: return Failure(IllegalStateException("Cannot update preset, user not logged in!"))
        val deletePresetJob = dispatchers.main.launch {
            presetsRepository.deletePreset(tunePreset, userEmail)
        }
        return Success(DisposableJob(deletePresetJob))
    }

    /**
     * The snapshot is needed only for its bike type; no logged-in user is required.
     */
    fun getFactoryPresets(callback: (Result<List<FactoryTunePreset>>) -> Unit): Result<Disposable> {
        val snapshot = currentSnapshot
            ?: return Failure(IllegalStateException("Cannot retrieve factory presets, not connected to the bike!"))
        val getFactoryPresetsJob = dispatchers.main.launch {
            // The factory values and the tune configuration are both handed to
            // FactoryPresetsMapper, together with the callback. A Failure from either step reaches
            // otherwise.
            val result = factoryPresetsRepository.getFactoryPresets(snapshot.bikeType)
            result
                .then { factoryTuneValuesList ->
                    tuneUseCase.getTuneConfiguration()
                        .then(FactoryPresetsMapper(factoryTuneValuesList, callback, snapshot))
                }
                .otherwise {
                    Log.e(it)
                    callback(Failure(it))
                }
        }
        return Success(DisposableJob(getFactoryPresetsJob))
    }

    fun getPresets(callback: (Result<List<TunePreset>>) -> Unit): Result<Disposable> {
        val userEmail = userRepository.currentUser?.email
            ?: return Failure(IllegalStateException("Cannot retrieve presets, user not logged in!"))
        val snapshot = currentSnapshot
            ?: return Failure(IllegalStateException("Cannot retrieve presets, not connected to the bike!"))
        val getPresetsJob = dispatchers.main.launch {
            // Presets are fetched for both the user and the current snapshot, so the list depends
            // on which bike is connected.
            val result = presetsRepository.getPresets(userEmail, snapshot)
            result
                .then { presets ->
                    tuneUseCase.getTuneConfiguration()
                        .then(PresetRecordMapper(presets, callback))
                }
                .otherwise {
                    Log.e(it)
                    callback(Failure(it))
                }
        }
        return Success(DisposableJob(getPresetsJob))
    }

    /**
     * Unlike the other operations, this suspends the caller instead of launching a job. It needs
     * only a logged-in user and returns the repository's Result unchanged.
     */
    suspend fun syncPresets(): Result<Unit> {
        val userEmail = userRepository.currentUser?.email
            ?: return Failure(IllegalStateException("Cannot retrieve presets, user not logged in!"))
        return presetsRepository.syncPresets(userEmail)
    }

    fun updatePreset(
        tunePreset: TunePreset,
        updatePresetName: String? = null,
        callback: (Result<TunePreset>) -> Unit
    ): Result<Disposable> {
        // Null means keep the current name. A blank string trims to empty and is rejected below,
        // while " B " becomes "B".
        val presetNameToUpdate = updatePresetName?.trim()
        if (tunePreset is FactoryTunePreset) {
            return Failure(IllegalArgumentException("Cannot update a factory tune preset"))
        }
        val userEmail = userRepository.currentUser?.email
            ?: return Failure(IllegalStateException("Cannot update preset, user not logged in!"))
        val currentSnapshot = currentSnapshot
            ?: return Failure(IllegalStateException("Cannot update preset, not connected to the bike!"))
        if (presetNameToUpdate != null && presetNameToUpdate.isEmpty()) {
            return Failure(IllegalStateException("Name of the preset must not be empty"))
        }
        val updatePresetJob = dispatchers.main.launch {
            // The duplicate check gets the possibly null new name and the snapshot's bike type.
            // Only a repository answer of no clash lets the update continue.
            if (presetsRepository.isDuplicate(
                    userEmail,
                    presetNameToUpdate,
                    currentSnapshot.bikeType
                )
            ) {
                return@launch callback(
                    Failure(
                        IllegalStateException(
                            "Another preset with name: $presetNameToUpdate already exists!"
                        )
                    )
                )
            }
            // As with creation, the preset's values are replaced by whatever tune configuration is
            // on the bike now, even when only the name changes.
            tuneUseCase.getTuneConfiguration()
                .thenSuspend {
                    (it as AbstractTuneConfiguration).read()
                }
                .thenSuspend {
                    val bikeSettings = bikeSettingsUseCase.read()

                    // The read values are copied with the original id, so the repository updates
                    // that preset rather than adding one. The old name is kept when no new name
                    // was given. This cast assumes read yields an InternalTunePreset.
                    val presetToUpdate = (it as InternalTunePreset)
                        .copy(
                            id = tunePreset.id,
                            presetName = presetNameToUpdate ?: tunePreset.name
                        )
                    presetsRepository.updatePreset(
                        presetToUpdate,
                        currentSnapshot.bikeType,
                        userEmail,
                        bikeSettings
                    )
                }
                .then { updatedTunePreset ->
                    val success = Success(updatedTunePreset)
                    // The callback runs only after the repository update succeeds. A failure
                    // anywhere in the chain is logged and passed to the callback as Failure.
                    callback(success)
                    success
                }
                .otherwise {
                    Log.e(it)
                    callback(Failure(it))
                }
        }
        return Success(DisposableJob(updatePresetJob))
    }
}
