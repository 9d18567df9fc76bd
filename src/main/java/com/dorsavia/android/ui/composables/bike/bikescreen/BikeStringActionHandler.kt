package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction

/**
 * Forwards every edit of the rename field as a value change action.
 */
class BikeStringActionHandler(private val processUiAction: (BikePageAction) -> Unit) : Function1<String, Unit> {
    override fun invoke(it: String) {
        // Each keystroke sends one action holding the full current text.
        processUiAction(BikePageAction.RenameBikeDialogOnValueChange(it))
    }
}
