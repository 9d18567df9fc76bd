/*
 * Runs an over-the-air firmware update as four actions in fixed order: info collection, firmware
 * download, update and finalizing, all sharing the bike, repository and status flow. If a saved
 * resume state exists, the actions before the one matching the saved step are skipped and the rest
 * run in order.
 */
package com.dorsavia.turboconnect.ota

import com.dorsavia.turboconnect.api.ota.Finalizing
import com.dorsavia.turboconnect.api.ota.FirmwareDownload
import com.dorsavia.turboconnect.api.ota.FirmwareUpdate
import com.dorsavia.turboconnect.api.ota.FirmwareUpload
import com.dorsavia.turboconnect.api.ota.InfoCollection
import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.api.ota.Ready
import com.dorsavia.turboconnect.api.ota.Verifying
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.ota.components.OtaBike
import com.dorsavia.turboconnect.repository.OtaRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

internal class OtaActions(
    scope: CoroutineScope,
    otaBike: OtaBike,
    bikeSN: String,
    otaRepository: OtaRepository,
    statusFlow: MutableStateFlow<OtaStatus?>,
    private val otaResumeState: OtaResumeState?
) {
    /**
     * Order matters: execute resumes by taking a suffix of this list. Only UpdateAction receives
     * the scope and resume state.
     */
    private val actions: List<OtaAction> = listOf(
        InfoCollectionAction(otaBike, bikeSN, otaRepository, statusFlow),
        FirmwareDownloadAction(otaBike, bikeSN, otaRepository, statusFlow),
        UpdateAction(scope, otaBike, bikeSN, otaResumeState, otaRepository, statusFlow),
        FinalizingAction(statusFlow)
    )

    suspend fun execute(): Result<Unit> {
        // When resuming, start from the action that matches the saved step.
        val resultActions = otaResumeState?.let { resumeState ->
            when (resumeState.step) {
                is Ready, is InfoCollection, is Verifying -> {
                    val start = actions.indexOfFirst { it is InfoCollectionAction }
                    actions.subList(start, actions.lastIndex + 1)
                }
                is FirmwareDownload -> {
                    val start = actions.indexOfFirst { it is FirmwareDownloadAction }
                    actions.subList(start, actions.lastIndex + 1)
                }
                is FirmwareUpload, is FirmwareUpdate -> {
                    val start = actions.indexOfFirst { it is UpdateAction }
                    actions.subList(start, actions.lastIndex + 1)
                }
                is Finalizing -> {
                    val start = actions.indexOfFirst { it is FinalizingAction }
                    actions.subList(start, actions.lastIndex + 1)
                }
            }
        } ?: actions

        // Seeding with Success gives the first action a result to chain onto; the value after the
        // last chained action is returned.
        var lastResult: Result<Unit> = Success()
        resultActions.forEach { action ->
            lastResult = lastResult.thenSuspend {
                action.execute()
            }
        }
        return lastResult
    }
}
