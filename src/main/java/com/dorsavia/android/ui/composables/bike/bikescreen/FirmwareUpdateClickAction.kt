/*
 * Click handler for a firmware update home card. When invoked, it sends a remove-card action with
 * the captured serial number and the firmware update card type, but only if the card is
 * dismissible.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.repositories.HomeCard
import com.dorsavia.android.repositories.CardType
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2
import kotlin.jvm.internal.Lambda

public class FirmwareUpdateClickAction(
  private val it: HomeCard,
  private val processUiAction: (BikePageAction2) -> Unit,
  private val serialNumber: String,
) : Lambda<Unit>(0), Function0<Unit> {
  operator override fun invoke() {
    // For a non-dismissible card the click is a no-op and no action reaches processUiAction.
    if (it.isDismissible) {
      processUiAction.invoke(BikePageAction2.RemoveCardClicked(serialNumber, CardType.FIRMWARE_UPDATE_CARD))
    }
  }

}
