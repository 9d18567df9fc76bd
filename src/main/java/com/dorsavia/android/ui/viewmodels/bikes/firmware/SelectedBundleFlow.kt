/*
 * Converts each selected firmware bundle into a SelectedBundleState that says whether an update
 * exists and whether the user may run it. Values are handled one at a time. A null bundle emits an
 * empty state. Otherwise the bike entity and its model are read as the first values of repository
 * flows. The remote config's three OTA feature flags are combined only when some component is
 * outdated. Missing bike data makes the flow emit null rather than a state, and every incoming
 * value produces exactly one emission.
 */
package com.dorsavia.android.ui.viewmodels.bikes.firmware

import com.dorsavia.android.RemoteConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import app.bike.BikeModels.BikeFirmwareBundle
import app.bike.BikeModels.FirmwareState

class SelectedBundleFlow(
    private val source: Flow<BikeFirmwareBundle?>,
    private val interactors: BikeFirmwareViewModel2,
) : Flow<BikeFirmwareAction2.SelectedBundleState?> {
    override suspend fun collect(
        collector: FlowCollector<BikeFirmwareAction2.SelectedBundleState?>,
    ) = source.collect(SelectedBundleFlowCollector(collector, interactors))

    private class SelectedBundleFlowCollector(
        private val downstream: FlowCollector<BikeFirmwareAction2.SelectedBundleState?>,
        private val interactors: BikeFirmwareViewModel2,
    ) : FlowCollector<BikeFirmwareBundle?> {
        override suspend fun emit(value: BikeFirmwareBundle?) {
            // A null bundle returns early, before any repository lookup, with a state whose flags
            // are both false.
            val bundle = value ?: run {
                downstream.emit(
                    BikeFirmwareAction2.SelectedBundleState(
                        bundle = null,
                        hasUpdate = false,
                        canUserPerformUpdate = false,
                    ),
                )
                return
            }
            val componentStatus = bundle.componentsFirmwareStatus
            // True when any of battery, motor or hmi is OUTDATED. For example, battery OUTDATED
            // alone gives true.
            val hasUpdate = componentStatus.run {
                battery == FirmwareState.OUTDATED ||
                        motor == FirmwareState.OUTDATED ||
                        hmi == FirmwareState.OUTDATED
            }
            // firstOrNull suspends until the first value or until completion. If the flow
            // completes without a value, null is emitted.
            val bikeEntity = interactors.bikeRepository.observeBikeEntities()
                .firstOrNull() ?: run {
                downstream.emit(null)
                return
            }
            val bikeModel = interactors.bikeRepository.bikeApi.observeSerialStatus(bikeEntity.serialNumber).firstOrNull() ?: run {
                downstream.emit(null)
                return
            }
            // The lookups above run even when there is no update, so missing bike data yields null
            // instead of a no-update state.
            if (!hasUpdate) {
                downstream.emit(
                    BikeFirmwareAction2.SelectedBundleState(
                        bundle = bundle,
                        hasUpdate = false,
                        canUserPerformUpdate = false,
                    ),
                )
                return
            }

            // Only the first combined value counts. With the battery flag true, the motor flag
            // false and only the motor OUTDATED, CanPerformUpdateFunction returns false. If any
            // flag flow completes without emitting, combine yields nothing and the result defaults
            // to false.
            val canUserPerformUpdate = interactors.remoteConfig.run {
                combine(
                    observeFeature(RemoteConfig.FeatureFlag.OtaBatteryUpdate(bikeModel)),
                    observeFeature(RemoteConfig.FeatureFlag.OtaMotorUpdate(bikeModel)),
                    observeFeature(RemoteConfig.FeatureFlag.OtaDisplayUpdate(bikeModel)),
                ) { batteryOta: Boolean, motorOta: Boolean, displayOta: Boolean ->
                    CanPerformUpdateFunction(componentStatus)(
                        batteryCanUpdate = batteryOta,
                        motorCanUpdate = motorOta,
                        hmiCanUpdate = displayOta,
                    )
                }.firstOrNull() ?: false
            }

            downstream.emit(
                BikeFirmwareAction2.SelectedBundleState(
                    bundle = bundle,
                    hasUpdate = hasUpdate,
                    canUserPerformUpdate = canUserPerformUpdate,
                ),
            )
        }
    }
}
