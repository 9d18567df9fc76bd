/*
 * Holds every argument of MyBikesScreen.MyBikesContent: the bike list and its select, add, rename,
 * remove, disconnect and scan-action callbacks. It replays them in one call, together with the
 * supplied composer, whenever it is invoked.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.runtime.Composer
import analytics.event.CallToAction
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeScanAction
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeState
import com.dorsavia.bikes.database.Bike
import composesupport.updateChangedFlags
import kotlin.jvm.internal.Lambda

public class BikeListScreenComposable(
  private val screen: MyBikesScreen,
  private val bikes: List<BikeState>,
  private val onBikeSelected: (Bike) -> Unit,
  private val onAddBikeClick: () -> Unit,
  private val onRenameBikeClicked: (Bike) -> Unit,
  private val onRemoveBikeClick: (Bike) -> Unit,
  private val onDisconnectBikeClicked: (Bike, CallToAction) -> Unit,
  private val processUiAction: (BikeScanAction) -> Unit,
  private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    // The int argument p2 is not used. The captured changed flags, with the lowest bit forced on
    // by the or with 1, go through updateChangedFlags instead. For example, changed 0x6 becomes
    // 0x7 before that call.
    screen.MyBikesContent(
      bikes,
      onBikeSelected,
      onAddBikeClick,
      onRenameBikeClicked,
      onRemoveBikeClick,
      onDisconnectBikeClicked,
      processUiAction,
      p1,
      updateChangedFlags(changed or 0x00000001)
    )
  }

}
