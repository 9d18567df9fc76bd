/*
 * Checks an extender capacity reading and passes positive values on as Success.
 */
package com.dorsavia.turboconnect.usecase

import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

object ExtenderCapacityCheck : (Int) -> Result<Int> {
    override fun invoke(capacity: Int): Result<Int> {
        // Zero and negative values fail, so 0 gives a Failure with IllegalStateException while 1
        // passes.
        return if (capacity > 0) Success(capacity)
        else Failure(IllegalStateException("No valid extender capacity"))
    }
}
