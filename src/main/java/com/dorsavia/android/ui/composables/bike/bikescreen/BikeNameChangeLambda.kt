/*
 * Forwards each text change from the rename dialog's field to processUiAction as a
 * RenameBikeDialogOnValueChange that carries the new string as is.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeScanAction
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeScanAction.RenameBikeDialogOnValueChange

class BikeNameChangeLambda(
    private val processUiAction: (BikeScanAction) -> Unit
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        processUiAction(RenameBikeDialogOnValueChange(it))
    }
}
