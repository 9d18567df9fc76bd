/*
 * Callback that reruns ServiceRequirement on the captured screen with the stored log type,
 * requirement text, days left and change flags.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dorsavia.networking.service.model.BikeServiceLog

// Re-runs the service requirement composable with the same arguments on recomposition.
class ServiceLogContent(private val screen: BikeServiceDetailsScreen, private val logType: BikeServiceLog.LogType, private val requirement: String, private val daysLeft: Int?, private val changed: Int) : Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    // The incoming p2 is ignored; the stored flags get their lowest bit set before they are passed
    // on.
    screen.ServiceRequirement(logType, requirement, daysLeft, p1, updateChangedFlags(changed or 0b0001))
  }
}
