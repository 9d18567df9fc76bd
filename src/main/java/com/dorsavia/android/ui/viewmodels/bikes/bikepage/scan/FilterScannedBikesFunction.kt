/*
 * Removes from a scanned bike list every bike whose trimmed name appears in the given names. For
 * example, name " X1 " is dropped when the names contain "X1".
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import app.bike.ScannedBike2

class FilterScannedBikesFunction {
    private fun filter(scannedBikeNames: List<String>, bikeUiList: List<ScannedBike2>): ScannedBikes {
        return ScannedBikes(bikeUiList.filterNot { scannedBike -> scannedBike.name.trim() in scannedBikeNames })
    }

    operator fun invoke(scannedBikeNames: List<String>, bikeUiList: List<ScannedBike2>): ScannedBikes {
        return filter(scannedBikeNames, bikeUiList)
    }
}
