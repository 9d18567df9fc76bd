/*
 * Collector that reads a firmware bundle's per-component status, updates the firmware card and
 * emits a BikeFirmwareStatus downstream.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import app.bike.BikeModels
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedBundleFlow(
    private val upstream: FlowCollector<BikeDetailsState.BikeFirmwareStatus>,
    private val interactor: BikeDetailsInteractors
) : FlowCollector<BikeModels.BikeFirmwareBundle?> {
    override suspend fun emit(value: BikeModels.BikeFirmwareBundle?) {
        val status = value?.componentsFirmwareStatus
        // Any single OUTDATED component among battery, motor and HMI is enough to make updates
        // available; a null bundle or status gives false.
        val updatesAvailable = status?.let {
            it.battery == BikeModels.FirmwareState.OUTDATED ||
                it.motor == BikeModels.FirmwareState.OUTDATED ||
                it.hmi == BikeModels.FirmwareState.OUTDATED
        } ?: false
        // The card is only updated when a status exists, but the status below is emitted in every
        // case.
        status?.let { interactor.updateFirmwareCard(updatesAvailable, it) }
        upstream.emit(BikeDetailsState.BikeFirmwareStatus(updatesAvailable))
    }
}
