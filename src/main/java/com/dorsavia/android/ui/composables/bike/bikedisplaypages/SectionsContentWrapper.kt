/*
 * Holds the arguments for BikeNewPageScreen.renderCellSections so that the composable call can be
 * passed around as a no-argument invocation, forwarding every captured value unchanged.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import app.bike.DisplayScreenSection

class SectionsContentWrapper(
    private val receiver: BikeNewPageScreen,
    private val isLastElement: Boolean,
    private val screenHeight: Dp,
    private val screenWidth: Dp,
    private val sections: List<DisplayScreenSection>,
    private val onPageClicked: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        receiver.renderCellSections(
            isLastElement,
            screenHeight,
            screenWidth,
            sections,
            onPageClicked,
        )
    }
}
