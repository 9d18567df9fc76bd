/*
 * Supplies Default, IO and Main coroutine contexts. Each context is created lazily, once per
 * provider. All of them launch into one process-wide supervisor scope that logs uncaught
 * exceptions. The members are open so they can be overridden.
 */
package com.dorsavia.turboconnect.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal open class DispatcherProvider {
    companion object {
        /**
         * With a SupervisorJob, one failed child does not cancel the other coroutines launched
         * from this scope.
         */
        private val SDKScope = CoroutineScope(SupervisorJob() + loggingExceptionHandler)
    }

    open class SDKContext(val dispatcher: CoroutineDispatcher, val scope: CoroutineScope = SDKScope) : CoroutineContext by dispatcher {
        /**
         * Runs the block in the shared scope, on this dispatcher.
         */
        open fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(dispatcher, block = block)
    }

    open val default by ::defaultContext

    private val defaultContext by lazy { SDKContext(Dispatchers.Default) }

    open val IO by ::ioContext

    // The same context under the name most callers read
    open val io by ::ioContext

    private val ioContext by lazy { SDKContext(Dispatchers.IO) }

    open val main by ::mainContext

    private val mainContext by lazy { SDKContext(Dispatchers.Main) }
}
