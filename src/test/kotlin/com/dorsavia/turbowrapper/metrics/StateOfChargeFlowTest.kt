/*
 * Checks that StateOfChargeFlow maps a flow of Resource values one by one. Loading passes through,
 * and so does the Error with the same exception. A Success of StateOfChargeInfo becomes a Success
 * of BatteryStateOfCharge with the same value, extender flag and range.
 */
package com.dorsavia.turbowrapper.metrics

import app.bike.BatteryStateOfCharge
import app.bike.Resource
import com.dorsavia.turboconnect.model.diagnose.StateOfChargeInfo
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class StateOfChargeFlowTest {

    @Test
    fun batteryChargeIsConvertedWhileLoadingAndErrorsPassOn() = runBlocking {
        val failure = IllegalStateException("no battery")
        val source = flowOf(
            Resource.Loading,
            Resource.Success(StateOfChargeInfo(currentValue = 64, hasExtender = true, range = 10..90)),
            Resource.Error(failure),
        )

        val states = StateOfChargeFlow(source).toList()

        assertEquals(
            listOf(Resource.Loading, Resource.Success(BatteryStateOfCharge(64, true, 10..90)), Resource.Error(failure)),
            states
        )
    }
}
