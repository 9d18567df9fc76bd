/*
 * Marks the finalizing step of an OTA update in the shared status flow by publishing Started and
 * then Finished, and always returns Success.
 */
package com.dorsavia.turboconnect.ota

import com.dorsavia.turboconnect.api.ota.Finalizing
import com.dorsavia.turboconnect.api.ota.Finished
import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.api.ota.Started
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import kotlinx.coroutines.flow.MutableStateFlow

internal class FinalizingAction(
    private val statusFlow: MutableStateFlow<OtaStatus?>,
) : OtaAction {
    override suspend fun execute(): Result<Unit> {
        // Each update copies the current status, so a null status stays null.
        statusFlow.emit(statusFlow.value?.copy(state = Started, step = Finalizing))
        return Success().also {
            statusFlow.emit(statusFlow.value?.copy(state = Finished, step = Finalizing))
        }
    }
}
