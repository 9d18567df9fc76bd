/*
 * Turns the monitoring flag into a flow that emits Unit once the bike has shown riding activity
 * steadily for six seconds, or into an empty flow when not monitoring. Speed, cadence and power
 * streams from the bike metrics API are unwrapped, combined through AutoStartMetricsCriteria, and
 * reduced to true results by TriggerFlow.
 */
package com.dorsavia.android.connectedbike

import com.dorsavia.core.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

@Suppress("InvokeFunDoOperator")
internal class MonitorFlatMapFunction(
    private val autoStartMonitor: AutoStartMonitor
) : suspend (FlowCollector<Unit>, Boolean) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>, isMonitoring: Boolean) {
        val dataSource = autoStartMonitor.bikeRepository.bikeApi

        val flow: Flow<Unit> = if (isMonitoring) {
            Logger.log(autoStartMonitor, "Auto start enabled and ride manager in Idle state, watching for auto-start...")

            val speed = SpeedFlow(AutoStartMetricsFlow(dataSource.getSpeed()))
            val cadence = IntegerValueFlow(AutoStartMetricsFlow2(dataSource.getCadence()))
            val power = FloatValueFlow(FilterIsInstanceFlow(dataSource.getRiderInputPower()))
            // combine emits nothing until all three streams have produced a value, then
            // re-evaluates the criteria on every new reading.
            val criteriaMet = combine(speed, cadence, power, AutoStartMetricsCriteria())

            // distinctUntilChanged passes only changes, and debounce keeps a result only if it
            // lasts 6000 ms. True at 0 s then false at 4 s emits nothing, while true held for 6 s
            // emits one Unit.
            TriggerFlow(criteriaMet.distinctUntilChanged().debounce(6000L))
        } else {
            Logger.log(autoStartMonitor, "Not watching for auto-start...")
            emptyFlow()
        }

        // Suspends until the chosen flow completes; the empty flow returns at once without
        // emitting.
        collector.emitAll(flow)
    }
}
