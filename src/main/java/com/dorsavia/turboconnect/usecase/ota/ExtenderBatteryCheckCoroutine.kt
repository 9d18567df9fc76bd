/*
 * Checks the range extender battery before an update. Bikes without an extender pass at once;
 * otherwise the use case's check result goes through the mapper.
 */
package com.dorsavia.turboconnect.usecase.ota

import com.dorsavia.turboconnect.api.tune.OtaError
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.into

internal class ExtenderBatteryCheckCoroutine(
    private val hasExtender: Boolean,
    private val useCase: OtaUseCase,
) {

    /**
     * Maps the above-threshold flag: true gives Success, and false gives
     * Failure(InsufficientExtenderBatteryLevel).
     */
    object ExtenderBatteryResultMapper : (Boolean) -> Any {
        override fun invoke(isExtenderBatteryLevelAboveThreshold: Boolean): Any =
            when (isExtenderBatteryLevelAboveThreshold) {
                true -> Success()
                false -> Failure(OtaError.InsufficientExtenderBatteryLevel)
            }
    }

    suspend operator fun invoke(): Any {
        // Without an extender there is nothing to check, so this step passes.
        if (!hasExtender) {
            return Success()
        }
        return useCase.checkExtender().into(ExtenderBatteryResultMapper)
    }
}
