/*
 * Turns navigation requests into NavigationEvent values on a shared flow for a collector to carry
 * out. Each method emits one event through tryEmit, which never suspends; navigateWithArgument
 * first writes its argument into the screen's holder for the destination to read.
 */
package app.navigation

import com.dorsavia.core.arch.navigation.NavigationArgumentHolder
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class NavigationManager {

    /**
     * With an unbounded extra buffer, tryEmit keeps every event when several arrive before the
     * collector has taken the first.
     */
    private val _events = MutableSharedFlow<NavigationEvent>(extraBufferCapacity = Channel.UNLIMITED)

    /**
     * With no replay, events emitted while nothing is collecting are not kept.
     */
    val eventFlow: SharedFlow<NavigationEvent> = _events.asSharedFlow()


    fun<T> navigateWithArgument(argumentScreen: Screen2, argument: T) {
        // A wrong argument type is logged rather than thrown, and navigation still goes ahead.
        try {
            val argumentHolder = argumentScreen.argumentHolder as NavigationArgumentHolder<T>
            argumentHolder.value = argument
        } catch(e: Exception) {
            log(source = this, message = "argument is not the correct type for argumentScreen", variables = mapOf("argument" to argument.toString(), "argumentScreen" to argumentScreen.toString()), severity = LogSeverity.ERROR, exception = e)
        }
        // The event is emitted even after a failed store, so the screen then reads the value its
        // holder held before.
        _events.tryEmit(NavigationEvent.NavigateToScreen(argumentScreen.toRoute()))
    }

    fun navigateTo(screen: Screen) {
        _events.tryEmit(NavigationEvent.NavigateToScreen(screen.toScreenData()))
    }

    fun navigateBack() {
        _events.tryEmit(NavigationEvent.NavigateBack)
    }

    fun popBackstackUpTo(screen: Screen){
        _events.tryEmit(NavigationEvent.PopBackstackUpTo(screen.toScreenData()))
    }

    fun popToRoot() {
        _events.tryEmit(NavigationEvent.PopToRoot)
    }

}
