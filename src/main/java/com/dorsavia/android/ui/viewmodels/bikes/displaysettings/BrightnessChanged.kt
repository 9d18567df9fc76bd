/*
 * Result that wraps a brightness value in a Resource, so loading can also be reported.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.Resource

data class BrightnessChanged(val metric: Resource<Int>) : DisplaySettingsResult2 {

}
