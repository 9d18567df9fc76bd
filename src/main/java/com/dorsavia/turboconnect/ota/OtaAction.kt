/*
 * One OTA step, run through a suspending execute that reports a Result.
 */
package com.dorsavia.turboconnect.ota

import com.dorsavia.turboconnect.model.Result

interface OtaAction {
    suspend fun execute(): Result<Unit>
}
