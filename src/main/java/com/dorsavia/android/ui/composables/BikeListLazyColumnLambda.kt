/*
 * Wraps a lazy-list content builder in a class that implements (LazyListScope) -> Unit, so an
 * instance can be passed wherever a LazyColumn content lambda is expected.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.dorsavia.android.ui.viewmodels.bikes.StartupAssistAction
import com.dorsavia.android.ui.viewmodels.bikes.StartupAssistModeViewState

class BikeListLazyColumnLambda(
    private val viewState: StartupAssistModeViewState,
    private val processUiAction: (StartupAssistAction) -> Unit
) : (LazyListScope) -> Unit {
    /**
     * Adds one BikeModeListItem per entry of viewState.assistModeMetrics, and an empty list adds
     * no rows.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        with(viewState.assistModeMetrics) {
            val bikes = this
            val processUiActionLambda = processUiAction

            with(lazyListScope) {
                // No key is given, so rows are identified by position.
                items(items = bikes) { bike ->
                    BikeModeListItem(
                        bike = bike,
                        viewState = viewState,
                        processUiAction = processUiActionLambda
                    )
                }
            }
        }
    }
}
