/*
 * Holds the arguments of a BottomNavScaffold call on a MainScreen, so the call can be made again
 * later from a function that takes a Composer and an Int.
 */
package com.dorsavia.android.ui.composables

import navigation.ScreenData
import com.dorsavia.android.ui.composables.shared.BottomNavItem
import com.dorsavia.android.ui.composables.shared.RecordingAnimationState
import compose.ComposeRuntimeHelpers
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class BottomNavLambda(
    private val tmp0Receiver: MainScreen,
    private val selectedItem: BottomNavItem,
    private val bottomNavAnimationState: RecordingAnimationState,
    private val navigateToScreen: (ScreenData) -> kotlin.Unit,
    private val content: @Composable BoxScope.() -> kotlin.Unit,
    private val changed: Int
) : Function2<Composer?, Int, kotlin.Unit> {
    override operator fun invoke(composer: Composer?, additionalChanged: Int) {
        // Uses the composer given at call time together with the captured values. The stored
        // changed flags get their lowest bit set, so 4 becomes 5, before
        // ComposeRuntimeHelpers.updateChangedFlags converts them.
        tmp0Receiver.BottomNavScaffold(
            selectedItem = selectedItem,
            bottomNavAnimationState = bottomNavAnimationState,
            navigateToScreen = navigateToScreen,
            content = content,
            composer = composer,
            changed = ComposeRuntimeHelpers.updateChangedFlags(changed or 1)
        )
    }
}
