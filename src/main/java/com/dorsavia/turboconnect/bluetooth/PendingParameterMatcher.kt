/*
 * Predicate that accepts a pending parameter with the same id as one given value and the
 * configured publish type.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.PendingParameter
import com.dorsavia.turboconnect.model.SimpleParameterValue

class PendingParameterMatcher(
    param: SimpleParameterValue,
    private val publishType: BluetoothProtocolModel.ParameterPublishType
) : (PendingParameter) -> Boolean {
    /**
     * Kept as the wider ParameterValue type, and only its id is read.
     */
    private val param: ParameterValue = param

    override fun invoke(details: PendingParameter): Boolean =
        details.id == param.id && details.publishType == publishType
}
