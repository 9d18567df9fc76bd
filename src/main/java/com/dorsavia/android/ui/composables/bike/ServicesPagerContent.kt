/*
 * Fills one page of the service log pager. Page 0 lists upcoming services without dates, and every
 * other page lists completed services with dates. Both branches call
 * BikeServiceScreen.ServiceLogsContent with page-specific empty-state texts and the shared
 * processUiAction. The whole page can be skipped when the page index has not changed.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.runtime.Composer
import com.google.accompanist.pager.PagerScope
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.service.BikeServiceAction
import com.dorsavia.android.ui.viewmodels.bikes.service.ServiceLogsState
import uiutil.ComposeUiHelpers

class ServicesPagerContent constructor(
    private val state: ServiceLogsState.ShowServiceLogs,
    private val processUiAction: (BikeServiceAction) -> Unit,
    private val dirty: Int,
) : Function4<PagerScope, Int, Composer, Int, Unit> {
    override fun invoke(pagerScope: PagerScope, page: Int, composer: Composer, changed: Int) {
        // Bits 4–6 describe page. When the caller left them at zero, the composer is asked, and 32
        // is written if page changed or 16 if it did not.
        val tmpChanged = (changed and 112) == 0
        var newChanged = changed
        if (tmpChanged) {
            newChanged = newChanged or (if (composer.changed(page)) 32 else 16)
        }
        // 721 keeps bit 16 but not bit 32, and 144 contains 16, so a changed page never matches.
        // For example, an incoming 128 with an unchanged page gives 144 and skips.
        if ((newChanged and 721) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (page == 0) {
            // Each branch has its own group key, so the two layouts never share composition slots.
            composer.startReplaceableGroup(-1843872243)
            // 57344 and (dirty shl 9) moves dirty bits 4–6 into bits 13–15, the slot of
            // processUiAction, the fifth argument.
            BikeServiceScreen.ServiceLogsContent(serviceLogs = this.state.upcomingServiceLogs, noLogsTitle = ComposeUiHelpers.stringResource(R.string.noUpcomingServices, composer), noLogsSubTitle = ComposeUiHelpers.stringResource(R.string.thereAreNoUpcomingServices, composer), showServiceDates = false, processUiAction = this.processUiAction, composer, 199688 or (57344 and (this.dirty shl 9)))
            composer.endReplaceableGroup()
        } else {
            // Any page other than 0, not only page 1, takes this branch.
            composer.startReplaceableGroup(-1843871877)
            BikeServiceScreen.ServiceLogsContent(serviceLogs = this.state.completedServiceLogs, noLogsTitle = ComposeUiHelpers.stringResource(R.string.noCompletedServices, composer), noLogsSubTitle = ComposeUiHelpers.stringResource(R.string.thereAreNoCompletedServices, composer), showServiceDates = true, processUiAction = this.processUiAction, composer, 199688 or (57344 and (this.dirty shl 9)))
            composer.endReplaceableGroup()
        }
    }
}
