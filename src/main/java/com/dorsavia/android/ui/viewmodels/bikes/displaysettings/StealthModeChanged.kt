/*
 * Result that wraps the stealth mode flag in a Resource, in the same way as BrightnessChanged.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.Resource

data class StealthModeChanged(val metric: Resource<Boolean>) : DisplaySettingsResult2 {
}
