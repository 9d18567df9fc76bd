package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dorsavia.android.ui.viewmodels.bikes.BikeScreenAction

/**
 * Composable lambda function that shows the content page of the bike service details
 *
 * @receiver [BikeServiceDetailsScreen] instance for reference of the [BikeServiceDetailsScreen.ContentPage]
 * @param howToPrepare information on how to prepare for the service
 * @param whatToExpect further details on the required services
 * @param hasMoreInfo boolean indicating if there exists more information regarding the pending requirement
 * @param processUiAction callback function to process the UI action
 * @param changed bitfield value containing the changed state of the enclosing composable
 */
private class BikePageAction(
    private val receiver: BikeServiceDetailsScreen,
    private val howToPrepare: String,
    private val whatToExpect: String,
    private val hasMoreInfo: Boolean,
    private val processUiAction: (BikeScreenAction) -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {

    /**
     * The second Int parameter is ignored; only the changed bits captured at construction are
     * passed on.
     */
    override fun invoke(composer: Composer, unused1: Int) {
        with(receiver) {
            // Setting bit 1 before updateChangedFlags marks the call as forced, so ContentPage
            // recomposes rather than skipping on unchanged inputs.
            ContentPage(
                howToPrepareText = howToPrepare,
                whatToExpectText = whatToExpect,
                hasMoreInfo = hasMoreInfo,
                processUiAction = processUiAction,
                composer = composer,
                changed = updateChangedFlags(changed or 1)
            )
        }

    }
}
