/*
 * Forwards a value only if more than windowDuration milliseconds of wall-clock time have passed
 * since the last forwarded one.
 */
package com.dorsavia.android.utils

import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class ThrottleLatestEmitter(
    val lastEmitted: Ref.LongRef,
    val windowDuration: Long,
    val downstream: FlowCollector<Any>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val time = Calendar.getInstance().timeInMillis
        // Strictly greater: with window 500 and last emit at 1000, a value at 1500 is dropped and
        // one at 1501 passes.
        if ((time - lastEmitted.element) > windowDuration) {
            lastEmitted.element = time
            downstream.emit(value)
        }
    }
}
