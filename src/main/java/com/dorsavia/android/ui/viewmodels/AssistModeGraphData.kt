package com.dorsavia.android.ui.viewmodels

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.bike.AssistLevel
import com.dorsavia.design.color.LocalColors

data class AssistModeGraphData(
    val bikeAssistMode: AssistLevel,
    val percentage: Int,
    val durationInSeconds: Int
) {
    /**
     * Kept as a composable lambda because LocalColors can only be read during composition. Levels
     * 1 to 3 share one color.
     */
    val content: @Composable () -> Color = {
        when (bikeAssistMode) {
            AssistLevel.ASSIST_OFF -> LocalColors.current.onPrimaryContainer
            AssistLevel.AUTO -> LocalColors.current.onError
            AssistLevel.ASSIST_1,
            AssistLevel.ASSIST_2,
            AssistLevel.ASSIST_3 -> LocalColors.current.errorContainer
            AssistLevel.ASSIST_4 -> LocalColors.current.onErrorContainer
            AssistLevel.ASSIST_LIMIT -> LocalColors.current.background
            AssistLevel.ASSIST_WALK -> LocalColors.current.onBackground
        }
    }
}
