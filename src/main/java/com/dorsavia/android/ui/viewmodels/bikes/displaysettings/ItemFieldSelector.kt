package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.TuneParameter2

/**
 *   Picks the value out of a tune parameter
 */
object ItemFieldSelector : (TuneParameter2) -> Int {
    /**
     * Returns the value unchanged.
     */
    override fun invoke(tuneParameter: TuneParameter2): Int = tuneParameter.value
}
