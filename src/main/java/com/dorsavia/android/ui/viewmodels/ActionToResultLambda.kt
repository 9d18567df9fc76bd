package com.dorsavia.android.ui.viewmodels

import app.browser.findActivity
import kotlinx.coroutines.flow.FlowCollector

class ActionToResultLambda(
    private val interactors: PostRideDataInteractors,
    private val action: PostRideDataAction,
) : suspend (FlowCollector<RideScreenResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<RideScreenResult>) {
        // The cast throws ClassCastException for any other action, so only
        // PoorRideDataWarningClickedAction may reach here.
        val activity = (action as PostRideDataAction.PoorRideDataWarningClickedAction).context.findActivity()
        // Without a hosting activity the FAQ link is silently not opened.
        if (activity != null) {
            interactors.utils.dataStore.openUrl(activity, "https://support.vendor.example/mobile-app/troubleshooting-faqs/ride-recording")
        }
    }
}
