/*
 * Predicate that accepts a pending parameter whose id is in the value list and whose publish type
 * matches.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.PendingParameter

class PendingParameterListMatcher(
    private val publishType: BluetoothProtocolModel.ParameterPublishType,
    private val paramList: List<ParameterValue>
) : (PendingParameter) -> Boolean {
    /**
     * Rebuilds the id list on each call, and an empty list matches nothing.
     */
    override fun invoke(details: PendingParameter): Boolean =
        details.id in paramList.map { it.id } && details.publishType == publishType
}
