package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import androidx.compose.runtime.Composable
import app.bike.DisplayScreenSection

/**
 * Captures the renderCellSections arguments so the call can be passed as a parameterless
 * composable; every invocation renders the same values.
 */
class SectionsContentWrapper(
    private val receiver: BikeNewPageScreen,
    private val isLastElement: Boolean,
    private val screenHeight: Float,
    private val screenWidth: Float,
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
