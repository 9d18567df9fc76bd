/*
 * Builds a screen-removed analytics event from a serial number. The call to action comes from the
 * wrapped action, which must be a RemovePageDialogConfirmClicked, or the cast throws.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import analytics.ScreenCustomizationScreenRemoved

class SerialNumberDeleteMapper(
    private val action: BikePageSettingsAction,
) : (String) -> ScreenCustomizationScreenRemoved {

    override fun invoke(serialNumber: String): ScreenCustomizationScreenRemoved =
        ScreenCustomizationScreenRemoved(cta = (action as BikePageSettingsAction.RemovePageDialogConfirmClicked).cta, serialNumber = serialNumber)
}
