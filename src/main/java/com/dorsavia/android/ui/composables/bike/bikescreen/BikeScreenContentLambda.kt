/*
 * Holds two composable bodies for the bike screens. The first is a Composer-taking function that
 * draws AddBikeScreen's add-bike options with a captured modifier and action callback. The second,
 * a nested BikeDetailsContent, picks what the bike page shows from observed view state. Because
 * BikeDetailsContent reads stateDelegate during composition, a change to that State drives the
 * choice between loading, empty and full content.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import composeutil.ComposeRuntimeHelpers
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDetailsViewState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2

internal class BikeScreenContentLambda(
    private val addBikeScreen: AddBikeScreen,
    private val modifier: Modifier,
    private val processUiAction: (BikePageAction) -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        unchanged: Int
    ) {
        // The flags handed on are the captured changed value with bit 0x1 set, passed through
        // updateChangedFlags; the Int given to invoke is not used for them.
        addBikeScreen.addBikeOptions(
            modifier = modifier,
            processUiAction = processUiAction,
            composer = composer,
            changed = ComposeRuntimeHelpers.updateChangedFlags(changed or 0x1)
        )
    }

// The bike page's content.
class BikeDetailsContent(
    private val processUiAction: (BikePageAction2) -> Unit,
    private val stateDelegate: State<BikeDetailsViewState>,
    private val viewState: BikeDetailsViewState,
) {
    /**
     * Draws inside a Box that fills the screen minus paddingValues and checks the cases in order.
     * Loading content shows while isLoading is true, even if a bike is already present. Empty
     * content, which receives processUiAction, shows when bike is null. Otherwise the full bike
     * content shows.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            if (stateDelegate.value.isLoading) {
                BikeDetailsScreen.LoadingContent(Modifier.align(Alignment.Center))
            } else if (stateDelegate.value.bike == null) {
                BikeDetailsScreen.EmptyContent(Modifier.align(Alignment.Center), processUiAction)
            } else {
                // The state is read once here, so every argument below comes from the same view
                // state.
                val value = stateDelegate.value
                // Sections are resolved against the dialog state of the current view state
                BikeDetailsScreen.BikeContent(
                    value.bike!!,
                    value.homeCards,
                    value.stateOfCharge,
                    value.isPaired,
                    value.dialogState,
                    BikeDetailsScreen.sectionState(value.primarySection, value.dialogState),
                    BikeDetailsScreen.sectionState(value.secondarySection, value.dialogState),
                    value.screenOptions,
                    processUiAction,
                    value.summary,
                    value.isConnecting,
                    value.isConnected,
                    value.connectionStatus,
                    value.header,
                    value.footer
                )
            }
        }
    }
}
}
