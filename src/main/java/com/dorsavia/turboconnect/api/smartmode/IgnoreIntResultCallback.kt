/*
 * Acts as a reusable success step that drops a numeric result and returns Success.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal class IgnoreIntResultCallback : (Number) -> Result<Unit> {
    override fun invoke(value: Number): Result<Unit> {
        value.toInt()  // Discard the value
        return Success()
    }

    companion object {
        /**
         * The class holds no state, so this one instance can be shared by every chain.
         */
        val IGNORE = IgnoreIntResultCallback()
    }
}
