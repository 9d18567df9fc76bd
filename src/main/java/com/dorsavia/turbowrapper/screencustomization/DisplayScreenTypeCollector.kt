/*
 * Streams a screen width, Wide or Normal, for each layout update that the tune configuration's
 * bike screens report. collect gets the configuration and subscribes for layouts. Each callback
 * maps the first layout to a width and pushes it into the producer scope. collect then suspends in
 * awaitClose until the channel closes, and only then disposes the subscription.
 */
package com.dorsavia.turbowrapper.screencustomization

import app.bike.ScreenWidth
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.turboconnect.api.tune.ScreenLayout
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turbowrapper.util.dispose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class DisplayScreenTypeCollector(private val manager: BikeScreenManager) {
    
    suspend fun collect(scope: ProducerScope<ScreenWidth>) {
        // With no configuration, it logs an error and closes the scope without a cause, so the
        // consumer sees plain completion rather than an error.
        val configuration = manager.configurationSource.getTuneConfiguration()
            ?: return scope.log(
                "Cannot getDisplayScreenType: Tune configuration is null",
                severity = LogSeverity.ERROR,
                tag = "TurboWrapper"
            ).also { scope.close() }
        
        val disposableResult = configuration.bikeScreens?.subscribeForLayouts { bikeLayouts ->
            scope.log(
                "Bike layouts received",
                mapOf("bikeLayouts" to bikeLayouts.toString()),
                tag = "TurboWrapper"
            )
            // Only the first layout in each update decides the width; the rest of the list is
            // logged but ignored.
            val layout = bikeLayouts.first()
            // For example, a ScreenLayout.TCDW maps to Wide, and every other layout subtype maps
            // to Normal.
            val screenWidth = when (layout) {
                is ScreenLayout.TCDW -> ScreenWidth.Wide
                else -> ScreenWidth.Normal
            }
            // trySend returns without suspending, which the non-suspending callback needs; its
            // result is not checked.
            scope.trySend(screenWidth)
        }
            ?.also {
                // A Failure is only logged here: the scope stays open and awaitClose still
                // suspends.
                if (it is Failure) {
                    scope.log(
                        "Cannot getDisplayScreenType: getDisplayScreenType failed with ${it.exception.message}",
                        severity = LogSeverity.ERROR,
                        tag = "TurboWrapper",
                        throwable = it.exception
                    )
                }
            }
        
        // If bikeScreens was null, disposableResult is null and nothing is disposed when the
        // channel closes.
        scope.awaitClose {
            disposableResult?.dispose()
        }
    }
    
}
