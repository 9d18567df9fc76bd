package com.dorsavia.android.ui.viewmodels.bikes.settings

import android.Manifest
import android.content.Context
import app.bike.BikeAction
import app.bike.BikeCommand
import app.bike.BikeSetting
import app.bike.SettingState
import app.bike.SettingValue
import app.bike.TuneInput
import com.dorsavia.android.AppCompanionManager
import com.dorsavia.android.RemoteConfig
import com.dorsavia.android.utils.MapNotNullFlow
import com.dorsavia.bikes.database.Bike
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.android.PermissionManager
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform

class BikeSettingsInteractors(
  private val bikeRepository: BikeRepository,
  private val remoteConfig: RemoteConfig,
  private val companionManager: AppCompanionManager
) : ActionFlowHandler<BikeSettingsAction, BikeSettingsEvent> {

  override fun getResultFlow(): Flow<BikeSettingsEvent> {
    // Only e-bikes pass through, and distinctUntilChanged drops repeats of an equal bike so an
    // unchanged repository emission does not re-render the page.
    val currentBikes = bikeRepository.observeBikeEntities().filterNotNull().filter { it.isEBike }
      .distinctUntilChanged()
      .map {
        BikeSettingsEvent.ObservedSelectedBike(currentBike = it)
      }
    val connectionEvents = bikeRepository.observeSelectedBikeConnectionEvents()
    val bikeConnectionEvents =
      connectionEvents.map { BikeSettingsEvent.BikeConnectionStateUpdate(state = it) }

    // Battery and remote settings are only observed while the bike is connected
    val batteryParams =
      connectionEvents.filterIsInstance<BikeConnectionState.Connected2>()
        .flatMapLatest {
          val dischargeRangeFlow =
            bikeRepository.bikeApi.settings.observeSetting(
              BikeSetting.BATTERY_DISCHARGE_BEHAVIOUR
            ).DischargeRangeExtenderFirstFlow()
          val beeperFlow =
            bikeRepository.bikeApi.settings.observeSetting(
              BikeSetting.BATTERY_BEEPER
            ).BatteryBeeperFlow()
          val keyVibrationFlow =
            bikeRepository.bikeApi.settings.observeSetting(
              BikeSetting.KEY_VIBRATION
            ).BatteryKeyVibrationFlow()
          // The three setting streams are merged, so each update arrives on its own event and they
          // come in no fixed order.
          listOf(dischargeRangeFlow, beeperFlow, keyVibrationFlow).merge()
        }
    val autoStartFeature =
      remoteConfig.observeFeature(RemoteConfig.FeatureFlag.AutoStartFeature)
        .map { BikeSettingsEvent.AutoStartAvailable(it) }

    // All four sources run concurrently, and each event type keeps the order of its own source.
    return merge(
      currentBikes,
      bikeConnectionEvents,
      batteryParams,
      autoStartFeature
    )
  }

  override fun processAction(action: BikeSettingsAction): Flow<BikeSettingsEvent> {
    return when (action) {
      is BikeSettingsAction.SaveBikeName -> flow {
        emit(value = BikeSettingsEvent.Settled)
      }.onStart { emit(value = BikeSettingsEvent.CloseAfterDelay) }
      BikeSettingsAction.ReloadBikeAction -> flowOf(BikeSettingsEvent.Retry)
      BikeSettingsAction.LaunchSystemSettings -> flowOf(BikeSettingsEvent.TrackBikeSettingEvent)
      BikeSettingsAction.ClosePageAction -> flowOf(BikeSettingsEvent.Dismiss)
      is BikeSettingsAction.DeleteBikeConfirmed -> {
        MapNotNullFlow(
          bikeRepository.observeBikeBehavior(
            action.bike,
            behavior = BikeCommand.Forget,
            null
          ),
          { state ->
            when {
              // Success and Error each map to one event; every other behaviour state maps to null
              // and MapNotNullFlow drops it, so intermediate progress emits nothing.
              state is BehaviorState.Success -> BikeSettingsEvent.BikeDeleted(action.bike)
              state is BehaviorState.Error -> BikeSettingsEvent.ActionError(state.throwable)
              else -> null
            }
          },
          { throwable ->
            BikeSettingsEvent.ActionError(reason = throwable)
          }
        )
      }

      is BikeSettingsAction.RideRecordingChecked -> flow {
        // The companion toggle is set before the local ride-recording flag is written, and the
        // Close event is emitted only after both have finished.
        companionManager.setEnabled(enabled = action.isChecked)
        emit(saveBikeSetting(action.bike, action.isChecked))
      }
      is BikeSettingsAction.PlaySoundChecked -> flowOf(BikeSettingsEvent.PlaySound())
      is BikeSettingsAction.RemoteBeeperChecked -> bikeRepository.observeBehaviorState(
        BikeCommand.TuneParameter,
        BikeAction.TuneParameter2(
          TuneInput.TuneBooleanInput(
            boolean = action.isChecked
          ),
          BikeSetting.BATTERY_BEEPER
        )
      ).mapResultToState(action)

      is BikeSettingsAction.DeleteBikeCancelled -> flow { emit(value = BikeSettingsEvent.Stop) }
      is BikeSettingsAction.RemoteKeyVibrationChecked -> bikeRepository.observeBehaviorState(
        BikeCommand.TuneParameter,
        BikeAction.TuneParameter2(
          TuneInput.TuneBooleanInput(
            boolean = action.isChecked
          ),
          BikeSetting.KEY_VIBRATION
        )
      ).mapResultToState(action)

      is BikeSettingsAction.DischargeRangeExtenderFirstChecked -> bikeRepository.observeBehaviorState(
        BikeCommand.TuneParameter,
        BikeAction.TuneParameter2(
          TuneInput.TuneBooleanInput(
            boolean = action.isChecked
          ),
          BikeSetting.BATTERY_DISCHARGE_BEHAVIOUR
        )
      ).mapResultToState(action)

      is BikeSettingsAction.VibrateChecked -> flowOf(BikeSettingsEvent.Vibrate())
      BikeSettingsAction.ResetBikeAction -> flowOf(BikeSettingsEvent.Open)
      BikeSettingsAction.DismissDialogAction -> flowOf(BikeSettingsEvent.Dismiss)
    }
  }

  private fun Flow<SettingState<SettingValue>>.BatteryBeeperFlow(): Flow<BikeSettingsEvent> {
    return transform {
      val event: BikeSettingsEvent =
        BikeSettingsEvent.RemoteBeeperUpdate(it == SettingState.Value(SettingValue.On))
      emit(event)
    }
  }

  private fun Flow<SettingState<SettingValue>>.DischargeRangeExtenderFirstFlow(): Flow<BikeSettingsEvent> {
    return transform {
      val event: BikeSettingsEvent =
        BikeSettingsEvent.DischargeRangeExtenderFirstUpdate(it == SettingState.Value(SettingValue.On))
      emit(event)
    }
  }

  private fun Flow<SettingState<SettingValue>>.BatteryKeyVibrationFlow(): Flow<BikeSettingsEvent> {
    return transform {
      val event: BikeSettingsEvent =
        BikeSettingsEvent.RemoteKeyVibrationUpdate(it == SettingState.Value(SettingValue.On))
      emit(event)
    }
  }

  /**
   * Actions returning 3 share one index and all others share 1; how ActionFlowHandler uses the
   * index is decided by its implementation, so changing these values changes how the four setting
   * writes relate to each other and to the rest.
   */
  override fun indexOf(action: BikeSettingsAction): Int {
    return when (action) {
      is BikeSettingsAction.SaveBikeName -> 3
      is BikeSettingsAction.RemoteBeeperChecked -> 3
      is BikeSettingsAction.DischargeRangeExtenderFirstChecked -> 3
      is BikeSettingsAction.RemoteKeyVibrationChecked -> 3
      else -> 1
    }
  }

  private suspend fun saveBikeSetting(bike: Bike, enabled: Boolean): BikeSettingsEvent {
    // The value is stored per bike under its uuid, so other bikes keep their own setting.
    bikeRepository.localDataSource.updateAutoRideRecording(bike.uuid, enabled)
    return BikeSettingsEvent.Close
  }

  // Requests again with a rationale when the first request reports that one is needed
  private suspend fun ensureLocationPermission(context: Context): PermissionManager.PermissionOutcome {
    val permission = Manifest.permission.ACCESS_FINE_LOCATION
    // Any outcome other than RationaleNeeded is returned unchanged, so there is at most one
    // follow-up request.
    return when (val outcome = PermissionManager.requestPermission(context, permission)) {
      is PermissionManager.PermissionOutcome.RationaleNeeded -> {
        PermissionManager.requestWithRationale(context, permission)
      }
      else -> outcome
    }
  }
}
