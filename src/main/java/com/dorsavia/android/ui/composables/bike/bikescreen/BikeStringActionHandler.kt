/*
 * Forwards each edit of the rename text as a RenameBikeDialogOnValueChange action to the supplied
 * processUiAction callback.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2

class BikeStringActionHandler(private val processUiAction: (BikePageAction2) -> Unit) : Function1<String, Unit> {
    override fun invoke(it: String) {
        processUiAction(BikePageAction2.RenameBikeDialogOnValueChange(it))
    }
}
