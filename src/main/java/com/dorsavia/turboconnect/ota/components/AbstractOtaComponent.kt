/*
 * Base OTA component that folds every sub component's status stream into one StateFlow and derives
 * completion from it; writeSettings succeeds without writing anything.
 */
package com.dorsavia.turboconnect.ota.components

import com.dorsavia.turboconnect.api.ota.Finished
import com.dorsavia.turboconnect.api.ota.FirmwareUpdate
import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.ota.OtaSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn

internal abstract class AbstractOtaComponent(
    val scope: CoroutineScope
) : OtaComponent {

    // Merged status of all sub components, shared in the component's scope
    private val statusFlowDelegate by lazy {
        subComponents.map(OtaPart::statusFlow).let {
            merge(*it.toTypedArray())
        }.stateIn(scope, SharingStarted.Eagerly, null)
    }

    override val statusFlow: StateFlow<OtaStatus?>
        get() = statusFlowDelegate

    override val updated: Boolean
        get() = statusFlow.value.let {
            val state = it?.state
            val step = it?.step
            // Short-circuits, so first() runs only for a Finished FirmwareUpdate status; with an
            // empty subComponents list it would then throw.
            state is Finished
                    && step is FirmwareUpdate
                    && step.component == subComponents.first().statusComponent
        }

    override suspend fun writeSettings(otaSettings: OtaSettings): Result<Unit> = Success()
}
