/*
 * Checks each model result against one queued publish request and emits only the results that any
 * parameter update of the requested publish type lists the requested parameter in; the return
 * value reports whether no match has been seen yet.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeParameter
import kotlinx.coroutines.flow.FlowCollector

class ParameterPublishFilter(private val parameterPublishType: BluetoothProtocolModel.ParameterPublishType, private val parameter: BikeParameter){
    suspend operator fun invoke(it: FlowCollector<BluetoothProtocolModel.ModelResult>, value: BluetoothProtocolModel.ModelResult): Boolean {
        Log.d("QUEUED $parameterPublishType for $parameter TRANSFORMING: $value")
        // Example: an update of the requested type that lists only other parameters leaves success
        // false, so nothing is emitted and true is returned.
        val success = value.parameterUpdates.any { p ->
            p.type == parameterPublishType && p.params.any { v -> v.id == parameter }
        }
        if (success) it.emit(value)
        // true while no update for the requested parameter has been emitted yet
        return !success
    }
}
