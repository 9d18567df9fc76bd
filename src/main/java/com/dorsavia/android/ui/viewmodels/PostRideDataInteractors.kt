/*
 * Turns the post-ride screen's data sources and user actions into RideScreenResult flows.
 * getResultFlow merges four streams for the ride named by the navigation argument holder:
 * completed ride stats, the user's unit system, a poor-data warning flag that also logs an
 * analytics event when shown, and a flow that only prepares the help page URL and emits nothing.
 * processAction maps each of the two actions to its results. The private asViewModelResultFlow
 * overloads do the wrapping into results, kept apart on the JVM by their JvmName annotations.
 */
package com.dorsavia.android.ui.viewmodels

import analytics.PoorRideUiViewedEvent
import com.dorsavia.android.repositories.RideStats
import com.dorsavia.android.repositories.RidesRepository
import com.dorsavia.android.utils.LocationError
import com.dorsavia.android.utils.PoorRideDataController
import com.dorsavia.android.utils.toUnitSystem
import com.dorsavia.auth.AuthFacade
import com.dorsavia.auth.user.Units
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import app.navigation.PostRideArgumentHolder
import app.settings.AnalyticsTracker

class PostRideDataInteractors(
    private val authManager: AuthFacade,
    val utils: PoorRideDataController,
    private val rideRepository: RidesRepository,
    private val eventBus: AnalyticsTracker,
) :
    ActionFlowHandler<PostRideDataAction, RideScreenResult> {

    override fun getResultFlow(): Flow<RideScreenResult> {
        // The id is read when this method is called, not when the merged flow is later collected.
        val rideId = PostRideArgumentHolder.argument.rideId
        // merge collects all four streams concurrently and emits results in arrival order, so
        // stats, units and warning updates reach the screen independently of each other.
        return merge(
            rideRepository.observeCompletedRideStats(rideId)
                .filterNotNull()
                .asViewModelResultFlow()
                .distinctUntilChanged(),
            authManager.usersRepository.units
                .asViewModelResultFlow(),
            utils.poorRideDataWarningFlow(rideId, null)
                .asViewModelResultFlow()
                .onEach {
                    // The event fires for every emitted result that shows the warning; for
                    // example, two non-empty error lists in a row log two events.
                    if (it.shouldShowWarning) {
                        eventBus.onEvent(PoorRideUiViewedEvent(rideId))
                    }
                },
            flow {
                // Warm up the in-app browser for the ride recording help page
                utils.dataStore.prepareUrls(
                    utils.context,
                    "https://support.bikemaker.example/app/troubleshooting-faqs/ride-recording",
                    emptyList()
                )
            }
        )
    }

    /**
     * Dismissing answers at once with Idle; the warning's link opens the FAQ page and emits nothing.
     */
    override fun processAction(action: PostRideDataAction): Flow<RideScreenResult> {
        return when (action) {
            PostRideDataAction.PostRideDataDismissed -> flowOf(RideScreenResult.Idle)
            is PostRideDataAction.PoorRideDataWarningClickedAction -> flow { ActionToResultLambda(this@PostRideDataInteractors, action)(this) }
        }
    }

    /**
     * Every action reports index 1, whatever its type.
     */
    override fun indexOf(action: PostRideDataAction): Int {
        return 1
    }

    private fun Flow<RideStats>.asViewModelResultFlow(): Flow<RideScreenResult.RideStatsResult> {
        return map {
            RideScreenResult.RideStatsResult(it)
        }
    }

    @JvmName("unitsAsViewModelResultFlow")
    private fun Flow<Units>.asViewModelResultFlow(): Flow<RideScreenResult.UnitSystemResult> {
        return map {
            RideScreenResult.UnitSystemResult(it.toUnitSystem())
        }
    }

    @JvmName("locationErrorsAsViewModelResultFlow")
    private fun Flow<List<LocationError>>.asViewModelResultFlow(): Flow<RideScreenResult.PoorRideDataWarningResult> {
        return map {
            // Any location error at all turns the warning on; an empty list turns it off.
            RideScreenResult.PoorRideDataWarningResult(it.isNotEmpty())
        }
    }

}
