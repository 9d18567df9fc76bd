/*
 * Streams each layout update from the tune configuration's bike screens as a list of layout DTOs
 * into a producer scope. As it converts each layout, it records the original in the manager's
 * layoutsByHash map so that later code can find it from a DTO. A missing configuration or a failed
 * subscription closes the scope with an exception. Otherwise the subscription lasts until the
 * channel closes.
 */
package com.dorsavia.turbowrapper.screencustomization

import app.bike.DisplayScreenLayout
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turbowrapper.util.dispose
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class LayoutSubscriptionCollector(private val manager: BikeScreenManager) {
    
    suspend fun collect(scope: ProducerScope<List<DisplayScreenLayout>>) {
        // It closes with an IllegalStateException, so the consumer receives an error instead of an
        // empty completion.
        val configuration = manager.configurationSource.getTuneConfiguration()
            ?: return scope.log(
                "Cannot subscribeToScreens: Tune configuration is null",
                severity = LogSeverity.ERROR,
                tag = "TurboWrapper"
            ).also { scope.close(IllegalStateException("Tune configuration is null")) }
        
        val subscriptionResult = configuration.bikeScreens?.subscribeForLayouts { bikeLayouts ->
            scope.log(
                "Bike layouts received",
                mapOf("bikeLayouts" to bikeLayouts.toString()),
                tag = "TurboWrapper"
            )
            // The key is the DTO's hashCode, so equal DTOs share one entry and the last layout
            // mapped to that key replaces earlier ones.
            val layoutList = bikeLayouts.map { manager.toScreenLayoutDto(it).also { layoutDto ->
                manager.layoutsByHash[layoutDto.hashCode()] = it 
            }} 
            scope.trySend(layoutList)
        }
            ?.also {
                if (it is Failure) {
                    scope.log(
                        "Cannot subscribeToScreens: subscribeForLayouts failed with ${it.exception.message}",
                        severity = LogSeverity.ERROR,
                        tag = "TurboWrapper",
                        throwable = it.exception
                    )
                    // Closing with the failure's exception ends the stream with that error, so
                    // awaitClose below returns at once.
                    scope.close(it.exception)
                }
            }
        
        // Only a Success is disposed; a null result (no bikeScreens) or a Failure is left alone.
        scope.awaitClose {
            if (subscriptionResult is Success<*>) {
                subscriptionResult.dispose()
            }
        }
    }
    
}
