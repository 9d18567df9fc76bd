/*
 * Checks the extender's remaining capacity and accepts only values above zero as Success.
 */
package com.dorsavia.turboconnect.usecase

import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

object ExtenderRemainingCapacityCheck : (Int) -> Result<Int> {
    override fun invoke(capacity: Int): Result<Int> {
        // Zero or negative readings give a Failure with IllegalStateException, so 0 fails while 1
        // passes.
        return if (capacity > 0) Success(capacity)
        else Failure(IllegalStateException("No valid extender remaining capacity"))
    }
}
