/*
 * Turns actions on the e-bike settings page into event flows and supplies one standing stream of
 * page events. getResultFlow merges four sources into that stream: the selected e-bike, its
 * connection state, three battery and remote settings read once the bike connects, and the
 * auto-start feature flag. processAction maps each action to its events. Some actions give one
 * fixed event, some call the repository, and some hand this object and the action to wrapper
 * flows. indexOf returns 3 for the name save and the three remote toggles, and 1 for every other
 * action.
 */
package com.dorsavia.android.ui.viewmodels.bikes.settings

import android.Manifest
import android.content.Context
import app.bike.BikeAction
import app.bike.BikeCommand
import app.bike.BikeSetting
import app.bike.TuneInput
import com.dorsavia.android.AppCompanionManager
import com.dorsavia.android.RemoteConfig
import app.browser.Result2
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
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class BikeSettingsInteractors(
  internal val bikeRepository: BikeRepository,
  private val remoteConfig: RemoteConfig,
  internal val companionManager: AppCompanionManager
) : ActionFlowHandler<BikeSettingsAction, BikeSettingsEvent> {

  override fun getResultFlow(): Flow<BikeSettingsEvent> {
    // Only entities whose isEBike is true pass. distinctUntilChanged drops a bike equal to the one
    // just emitted, so an unchanged bike does not re-emit ObservedSelectedBike.
    val currentBikes = bikeRepository.observeBikeEntities().filterNotNull().filter { it.isEBike }
      .distinctUntilChanged()
      .map {
        BikeSettingsEvent.ObservedSelectedBike(bike = it)
      }
    // The same connection flow feeds both the state updates and the battery parameters below.
    val connectionEvents = bikeRepository.observeSelectedBikeConnectionEvents()
    val bikeConnectionEvents =
      connectionEvents.map { BikeSettingsEvent.BikeConnectionStateUpdate(connectionState = it) }

    // Battery and remote settings are only observed while the bike is connected
    val batteryParams =
      connectionEvents.filterIsInstance<BikeConnectionState.Connected>()
        .flatMapLatest {
          val dischargeRangeFlow =
            DischargeRangeExtenderFirstFlow(bikeRepository.bikeApi.observeMetric(
              BikeSetting.BATTERY_DISCHARGE_BEHAVIOUR
            ))
          val beeperFlow =
            BatteryBeeperFlow(bikeRepository.bikeApi.observeMetric(
              BikeSetting.BATTERY_BEEPER
            ))
          val keyVibrationFlow =
            BatteryKeyVibrationFlow(bikeRepository.bikeApi.observeMetric(
              BikeSetting.KEY_VIBRATION
            ))
          // The three wrapped flows are interleaved as they emit, with no order kept between
          // settings.
          listOf(dischargeRangeFlow, beeperFlow, keyVibrationFlow).merge()
        }
    val autoStartFeature =
      remoteConfig.observeFeature(RemoteConfig.FeatureFlag.AutoStartFeature)
        .map { BikeSettingsEvent.AutoStartAvailable(it) }

    // The merged stream completes only when all four sources have completed.
    return merge(
      currentBikes,
      bikeConnectionEvents,
      batteryParams,
      autoStartFeature
    )
  }

  /**
   * This sends a boolean TuneParameter for the given setting and returns the repository's result
   * flow. The beeper, key-vibration and discharge-behaviour toggles all use it.
   */
  private fun tuneSetting(setting: BikeSetting, isChecked: Boolean): Flow<Result2> =
    bikeRepository.observeBehaviorState(BikeCommand.TuneParameter, BikeAction.TuneParameter(TuneInput.TuneBooleanInput(isChecked), setting))

  override fun processAction(action: BikeSettingsAction): Flow<BikeSettingsEvent> {
    return when (action) {
      // The name is marked as saving at once; the rename follows after a pause.
      is BikeSettingsAction.SaveBikeName -> merge(ResultEmit(), DelayedSave(this, action))
      BikeSettingsAction.ReloadBikeAction -> flowOf(BikeSettingsEvent.Retry)
      is BikeSettingsAction.LaunchSystemSettings -> TrackEvent(action)
      BikeSettingsAction.ClosePageAction -> flowOf(BikeSettingsEvent.Dismiss)
      // The bike is forgotten, then its companion association goes and the page closes.
      is BikeSettingsAction.DeleteBikeConfirmed ->
        bikeRepository.observeBikeBehavior(action.bike, BikeCommand.Forget).mapNotNull { state ->
          when (state) {
            // Only Success2 and Failure produce events. Any other state maps to null, and
            // mapNotNull drops it. The catch below turns an exception from the repository flow
            // into the same ErrorMap event that a Failure gives.
            Result2.Success2 -> CollectFlow(this, action)()
            is Result2.Failure -> ErrorMap(state.throwable)
            else -> null
          }
        }.catch { emit(ErrorMap(it)) }

      is BikeSettingsAction.RideRecordingChecked -> DispatchAction(this, action)
      is BikeSettingsAction.PlaySoundChecked -> flowOf(BikeSettingsEvent.PlaySound(action.isChecked))
      is BikeSettingsAction.RemoteBeeperChecked ->
        ActionToResultFlow(tuneSetting(BikeSetting.BATTERY_BEEPER, action.isChecked), action)

      is BikeSettingsAction.DeleteBikeCancelled -> flowOf(BikeSettingsEvent.Close)
      is BikeSettingsAction.RemoteKeyVibrationChecked ->
        ActionResultFlowMapper2(tuneSetting(BikeSetting.KEY_VIBRATION, action.isChecked), action)

      is BikeSettingsAction.DischargeRangeExtenderFirstChecked ->
        ActionResultFlowMapper3(tuneSetting(BikeSetting.BATTERY_DISCHARGE_BEHAVIOUR, action.isChecked), action)

      is BikeSettingsAction.VibrateChecked -> flowOf(BikeSettingsEvent.Vibrate(action.isChecked))
      // ResetBikeAction opens and DismissDialogAction closes, each as a single-event flow with no
      // repository call.
      BikeSettingsAction.ResetBikeAction -> flowOf(BikeSettingsEvent.Open)
      BikeSettingsAction.DismissDialogAction -> flowOf(BikeSettingsEvent.Close)
    }
  }

  /**
   * For example, RemoteBeeperChecked gives 3, while PlaySoundChecked falls to the else branch and
   * gives 1.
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

  internal suspend fun saveBikeSetting(bike: Bike, enabled: Boolean): BikeSettingsEvent {
    // Only autoRideRecordingEnabled differs from the given bike. The insert is awaited before
    // Close is returned, so Close follows the write.
    bikeRepository.bikeDao.insertBike(bike.copy(autoRideRecordingEnabled = enabled))
    return BikeSettingsEvent.Close
  }

  // The outcome of the location permission request (a rationale to show ends it too)
  internal suspend fun ensureLocationPermission(context: Context): PermissionManager.PermissionOutcome {
    val permission = Manifest.permission.ACCESS_FINE_LOCATION
    // with(PermissionManager) makes the manager the receiver, so requestPermission can be called
    // on context for the fine location permission.
    return with(PermissionManager) { context.requestPermission(permission) }
  }
}
