/*
 * Effects of display settings; a toast's text may be null.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

interface BikeViewEffect {
    data class ToastEffect(val text: String?) : BikeViewEffect
}
