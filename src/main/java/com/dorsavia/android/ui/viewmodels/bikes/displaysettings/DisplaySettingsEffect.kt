/*
 * One-off effects for the display settings screen: singleton objects mark navigation and dialog
 * outcomes, while the data cases carry a chosen screen with its last-page flag, a metric cell
 * given by page name and positions, or a pause-page status.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.DisplayScreen

sealed class DisplaySettingsEffect {
    object Dismiss : DisplaySettingsEffect()
    object RetryLoad : DisplaySettingsEffect()
    object OpenBikeSettings : DisplaySettingsEffect()
    object NavigateBack : DisplaySettingsEffect()
    data class BikeScreenSelected(val bikeScreen: DisplayScreen, val isLastPage: Boolean) : DisplaySettingsEffect()
    data class ChangeMetric(val pageName: String, val sectionPosition: Int, val cellPosition: Int): DisplaySettingsEffect()
    object ResetPagesConfirmed : DisplaySettingsEffect()
    object ResetPagesCancelled : DisplaySettingsEffect()
    /**
     * When no status is passed, it defaults to SuccessEvent.
     */
    data class SettingPausePage(val setPausePageStatus: BikeDisplayEvent = BikeDisplayEvent.SuccessEvent): DisplaySettingsEffect()
    object CloseSettings : DisplaySettingsEffect()
    object ExitSettings : DisplaySettingsEffect()
}
