package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.model.diagnose.StateOfChargeInfo
import kotlinx.coroutines.CoroutineScope

/** Coroutine block that hands a state of charge info to the subscriber's callback. */
internal class CallbackInvoker(
    private val callback: (StateOfChargeInfo) -> Unit,
    private val info: StateOfChargeInfo,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; the callback runs in whatever coroutine this block is launched on.
     */
    override suspend fun invoke(scope: CoroutineScope) { callback.invoke(info) }
}
