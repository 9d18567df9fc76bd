/*
 * Click handler for a release notes home card. It takes the card's primary button action, if there
 * is one, and dispatches it through processUiAction together with the release notes URL.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.repositories.HomeCard
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction
import kotlin.jvm.internal.Lambda

public class ReleaseNotesClickAction(
  private val it: HomeCard,
  private val processUiAction: (BikePageAction) -> Unit,
  private val releaseNotesUrl: String,
) : Lambda<Unit>(0), Function0<Unit> {
  operator override fun invoke() {
    val primaryButtonAction = it.getPrimaryButtonAction()
    // A card without a primary button action makes this click do nothing.
    if (primaryButtonAction != null) {
      primaryButtonAction.dispatchSectionAction(processUiAction, releaseNotesUrl)
    }
  }

}
