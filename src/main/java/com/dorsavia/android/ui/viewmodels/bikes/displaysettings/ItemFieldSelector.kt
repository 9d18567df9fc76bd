package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.TuneParameter2

/**
 *   Picks the value out of a tune parameter
 */
object ItemFieldSelector : (TuneParameter2) -> Any? {
    /**
     * Returns the raw value unchanged, so null or any type passes through as is.
     */
    override fun invoke(tuneParameter: TuneParameter2): Any? = tuneParameter.value
}
