/*
 * Streams each screen update from the tune configuration's bike screens as a list of DisplayScreen
 * values into a producer scope. It records each source screen in the manager's screensById map
 * under its display name. A missing configuration or a failed subscription closes the scope with
 * an exception. Otherwise the subscription runs until the channel closes, and a successful one is
 * then disposed.
 */
package com.dorsavia.turbowrapper.screencustomization

import app.bike.DisplayScreen
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turbowrapper.util.dispose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class ScreenSubscriptionCollector(private val manager: BikeScreenManager) {
    
    suspend fun collect(scope: ProducerScope<List<DisplayScreen>>) {
        // With no configuration, it closes with an IllegalStateException so that the consumer sees
        // an error.
        val configuration = manager.configurationSource.getTuneConfiguration()
            ?: return scope.log(
                "Cannot subscribeToScreens: Tune configuration is null",
                severity = LogSeverity.ERROR,
                tag = "TurboWrapper"
            ).also { scope.close(IllegalStateException("Tune configuration is null")) }
        
        val subscriptionResult = configuration.bikeScreens?.subscribeForScreens { bikeScreens ->
            scope.log(
                "Bike screens received",
                mapOf("bikeScreens" to bikeScreens.toString()),
                tag = "TurboWrapper"
            )
            val screenList = bikeScreens.map {
                // Name and paused flag are copied directly; the layout goes through the same DTO
                // conversion that the layout collector uses.
                val displayScreen = DisplayScreen(it.name, it.isPausedScreen, manager.toScreenLayoutDto(it.layout))
                // Keyed by name: two screens with the same name share one entry, and the later one
                // in the list wins.
                manager.screensById[displayScreen.name] = it
                displayScreen
            }
            // trySend does not suspend, so it can run in the plain callback; its result is
            // ignored.
            scope.trySend(screenList)
        }
            ?.also {
                if (it is Failure) {
                    scope.log(
                        "Cannot subscribeToScreens: subscribeForScreens failed with ${it.exception.message}",
                        severity = LogSeverity.ERROR,
                        tag = "TurboWrapper",
                        throwable = it.exception
                    )
                    scope.close(it.exception)
                }
            }
        
        scope.awaitClose {
            // A null result (bikeScreens was null) or a Failure has nothing to dispose.
            if (subscriptionResult is Success<*>) {
                subscriptionResult.dispose()
            }
        }
    }
    
}
