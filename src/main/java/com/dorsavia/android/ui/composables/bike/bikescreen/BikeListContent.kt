/*
 * Fills a lazy list with one item per BikeState. BikeContentType receives the list to decide each
 * row's content type, and BikeListItemContent receives the list, the dirty flags and the select,
 * rename, remove and disconnect callbacks to draw each row.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.foundation.lazy.LazyListScope
import analytics.event.CallToAction
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeState
import com.dorsavia.bikes.database.Bike
import kotlin.jvm.internal.Lambda

public class BikeListContent(
  private val bikes: List<BikeState>,
  private val onBikeSelected: (Bike) -> Unit,
  private val dirty: Int,
  private val onRenameBikeClicked: (Bike) -> Unit,
  private val onRemoveBikeClick: (Bike) -> Unit,
  private val onDisconnectBikeClicked: (Bike, CallToAction) -> Unit,
) : Lambda<Unit>(1), Function1<LazyListScope, Unit> {
  override fun invoke(p1: LazyListScope) {
    val list = bikes
    val function = onBikeSelected
    val i = dirty
    val function2 = onRenameBikeClicked
    val function3 = onRemoveBikeClick
    val function4 = onDisconnectBikeClicked
    // The item count equals the list size, so an empty list adds no rows. A null key argument
    // means rows are identified by position. The same dirty value is forwarded untouched to every
    // row.
    p1.items(
      list.size,
      null,
      BikeContentType(list, NullBikeContentType),
      androidx.compose.runtime.internal.b_2.c(
        -632812321,
        BikeListItemContent(list, function, i, function2, function3, function4),
        true
      )
    )
  }

}
