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
     * Kept as a composable lambda because LocalColors can only be read during composition. The three
     * levels that the FIT file writes as 2 share one color.
     */
    val content: @Composable () -> Color = {
        when (bikeAssistMode) {
            AssistLevel.AssistOff -> LocalColors.current.onPrimaryContainer
            AssistLevel.Eco -> LocalColors.current.onError
            AssistLevel.TrailSport,
            AssistLevel.Trail,
            AssistLevel.Sport -> LocalColors.current.errorContainer
            AssistLevel.Turbo -> LocalColors.current.onErrorContainer
            AssistLevel.Smart -> LocalColors.current.background
            AssistLevel.Micro -> LocalColors.current.onBackground
        }
    }
}
