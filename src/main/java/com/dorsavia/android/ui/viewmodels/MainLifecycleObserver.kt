/*
 * Relays the main activity's lifecycle events into flows held by one process-wide object. Each
 * event is logged and then offered to a shared flow without suspending. ON_RESUME and ON_PAUSE
 * also switch a StateFlow that tells whether the activity is resumed.
 */
package com.dorsavia.android.ui.viewmodels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dorsavia.core.logging.Logger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

object MainLifecycleObserver: LifecycleEventObserver {

    /**
     * With no replay, an event is dropped when there are no subscribers. The single extra buffer
     * slot lets tryEmit succeed while a collector lags behind by one event.
     */
    private val lifecycleEvents = MutableSharedFlow<Lifecycle.Event>(extraBufferCapacity = 1)
    val lifecycleEventFlow: SharedFlow<Lifecycle.Event> = lifecycleEvents.asSharedFlow()

    private val resumed = MutableStateFlow(false)
    val resumedFlow: StateFlow<Boolean> = resumed.asStateFlow()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Logger.log(this, "MainActivity lifecycle event", mapOf("event" to "$event"))
        lifecycleEvents.tryEmit(event)
        if(event == Lifecycle.Event.ON_RESUME) {
            // Events other than ON_RESUME and ON_PAUSE leave the flag unchanged, and it starts as
            // false.
            resumed.value = true
        } else if(event == Lifecycle.Event.ON_PAUSE) {
            resumed.value = false
        }
    }
}
