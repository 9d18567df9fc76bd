/*
 * Streams the bike's screens to a callback, built from the current ScreenConfiguration with a
 * fast-bike flag read once at the start. The starting unit is loaded first, and a DistanceUnits
 * notification registered on the disposer keeps _distanceUnit current. Updating _distanceUnit
 * feeds the merged collection. The function stays suspended in collect for as long as the merged
 * flows keep emitting.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.api.tune.BikeScreen
import com.dorsavia.turboconnect.disposables.LockedDisposer
import com.dorsavia.turboconnect.model.DistanceUnit
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.ScreenConfiguration
import com.dorsavia.turboconnect.model.tune.toBikeScreen
import kotlinx.coroutines.flow.merge

internal suspend fun ScreenSettingsUseCase.subscribeScreensCoroutine(
    disposer: LockedDisposer,
    callback: (List<BikeScreen>) -> Unit
) {
    val isFastBike = isFastBike(disposer)
    _distanceUnit.value = getDistanceUnit(disposer)
    disposer + notifyPublisher.subscribeNotify(
        Parameters.System.DistanceUnits
    ) { inState: DistanceUnit? ->
        if (inState != null) {
            _distanceUnit.value = inState
        }
    }
    // Re-emit the screens whenever the configuration or the distance unit changes.
    merge(
        screenConfigurationFlow,
        _distanceUnit
    ).collect { value ->
        if (value is ScreenConfiguration) {
            // A null configuration fails the type check above and emits nothing.
            callback(
                value.screens.map { it.toBikeScreen(isFastBike) }
            )
        }
        if (value is DistanceUnit) {
            // If the unit changes before any configuration has arrived, config is null and no
            // callback is made.
            val config = screenConfigurationFlow.value
            if (config != null) {
                callback(
                    config.screens.map { it.toBikeScreen(isFastBike) }
                )
            }
        }
    }
}
