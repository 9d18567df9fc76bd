/*
 * Function object that wraps each ParameterValue in Success unchanged, so it never produces a
 * failure result.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

object ParameterValueResultMapper : (ParameterValue) -> Result<ParameterValue> {
    override fun invoke(it: ParameterValue) = Success(it)
}
