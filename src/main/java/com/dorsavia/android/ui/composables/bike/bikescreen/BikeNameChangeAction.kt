/*
 * Confirms a bike rename: called with the new name, it hides the keyboard, then sends
 * RenameBikeDialogConfirmed carrying the captured bike and that name.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2
import com.dorsavia.bikes.database.Bike

class BikeNameChangeAction(
    private val dismissKeyboard: () -> Unit,
    private val processUiAction: (BikePageAction2) -> Unit,
    private val bike: Bike,
) : Function1<String, Unit> {
    override fun invoke(name: String) {
        dismissKeyboard()
        processUiAction(BikePageAction2.RenameBikeDialogConfirmed(bike, name))
    }
}
