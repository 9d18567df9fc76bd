/*
 * Stores the scanned bike list, the selection callback and the change flags for
 * ScanBikesScreen.BikeList, and calls it with the supplied composer when invoked.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composer
import bikedata.ScannedBike
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScannedBikeState
import composesupport.updateChangedFlags
import kotlin.jvm.internal.Lambda

public class ScanBikesListComposable(
  private val screen: ScanBikesScreen,
  private val bikes: List<ScannedBikeState>,
  private val onBikeSelected: (ScannedBike) -> Unit,
  private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  operator override fun invoke(composer: Composer, p2: Int) {
    // p2 is not used. Instead, changed with bit 0 set goes through updateChangedFlags; for
    // example, changed 0 becomes 1.
    screen.BikeList(
      bikes,
      onBikeSelected,
      composer,
      updateChangedFlags(changed or 0x00000001)
    )
  }

}
