/*
 * Completes a resume by setting the status to ACTIVE, storing the active job in calculationJob,
 * cancelling the job it replaced, and reporting success.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal class ResumeSuccessCallback(
    private val impl: SmartModeImpl,
    private val callback: (Result<Unit>) -> Unit
) : (Any) -> Result<Unit> {
    override fun invoke(it: Any): Result<Unit> {
        impl.setStatus(SmartModeStatus.ACTIVE)
        // Because the swap comes first, the previous job is cancelled only after the new one is
        // stored; when there is no previous job (null), nothing is cancelled.
        val job = impl.calculationJob.getAndSet(impl.getActiveJob())
        job?.cancel()
        callback(Success())
        return Success()
    }
}
