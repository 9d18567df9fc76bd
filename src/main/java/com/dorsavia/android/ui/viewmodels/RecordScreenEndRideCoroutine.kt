/*
 * Reports a manual ride end to the ride manager, tagging it with the end-ride action's call to
 * action and the caller's auto-save flag.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.ridemanager.analytics.RideEndSource

class RecordScreenEndRideCoroutine(
  private val interactors: RecordScreenInteractors,
  private val action: RideAction.EndRide
) {
  suspend operator fun invoke(
    autoSave: Boolean
  ) {
    interactors.rideManager.trackAction(
      rideEndSource = RideEndSource.Manual(cta = action.cta, autoSave = autoSave),
    )
  }
}
