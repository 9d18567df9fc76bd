/*
 * Runs one OTA update by building an OtaActions from the manager's scope, repository and status
 * flow, plus this bike, its serial number and the optional resume state, and returns whatever its
 * execute call yields.
 */
package com.dorsavia.turboconnect.ota

import com.dorsavia.turboconnect.model.InternalKnownBike
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.ota.components.OtaBike

internal class OtaUpdateCoroutine(
    private val manager: OtaManager,
    private val otaBike: OtaBike,
    private val bike: InternalKnownBike,
    private val otaResumeState: OtaResumeState?
) {
    suspend operator fun invoke(): Result<Unit> {
        val actions = OtaActions(
            scope = manager.scope,
            otaBike = otaBike,
            bikeSN = bike.bikeSN,
            otaRepository = manager.otaRepository,
            statusFlow = manager.statusFlow,
            otaResumeState = otaResumeState
        )
        return actions.execute()
    }
}
