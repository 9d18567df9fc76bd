/*
 * Fills a lazy list with one row per scanned bike. ScannedBikeContentType gets the list to choose
 * each row's content type, and ScannedBikeItemContent gets the list plus the selection callback to
 * draw each row.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.foundation.lazy.LazyListScope
import bikedata.ScannedBike
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScannedBikeState
import kotlin.jvm.internal.Lambda

public class ScanBikeListContent(
  private val bikes: List<ScannedBikeState>,
  private val onBikeSelected: (ScannedBike) -> Unit,
) : Lambda<Unit>(1), Function1<LazyListScope, Unit> {
  override fun invoke(p1: LazyListScope) {
    val list = bikes
    val function = onBikeSelected
    // No keys are passed, so rows are identified by position, and an empty list adds no items.
    p1.items(
      list.size,
      null,
      ScannedBikeContentType(list, NullScannedBikeContentType),
      androidx.compose.runtime.internal.b_2.c(-632812321, ScannedBikeItemContent(list, function), true)
    )
  }

}
