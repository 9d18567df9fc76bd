package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.TuneParameter2

/**
 *   Tells whether the value of a tune parameter is 1
 */
object ItemFlagSelector : (TuneParameter2) -> Boolean {
    /**
     * Only an exact 1 counts as set; 0, null, other numbers or a non-integer value all give false.
     */
    override fun invoke(tuneParameter: TuneParameter2): Boolean = tuneParameter.value == 1
}
