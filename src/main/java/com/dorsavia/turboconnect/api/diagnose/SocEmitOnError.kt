/*
 * Failure branch of PrimarySocReader: emits a default state of charge, so the new subscriber still
 * gets a first value.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.model.diagnose.StateOfChargeInfo
import kotlinx.coroutines.flow.FlowCollector

/** Emits a default StateOfChargeInfo when BATTERY1_STATE_OF_CHARGE fails. */
internal class SocEmitOnError(private val collector: FlowCollector<StateOfChargeInfo>) {
    suspend operator fun invoke(e: Throwable) { collector.emit(StateOfChargeInfo()) }
}
