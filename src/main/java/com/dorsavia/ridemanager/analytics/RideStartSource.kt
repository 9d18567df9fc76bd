/*
 * Lists the ways a ride recording can start and gives each a fixed start_type string for
 * analytics. An in-app start carries its call to action, while the smart-control and auto-turbo
 * sources report none.
 */
package com.dorsavia.ridemanager.analytics

import analytics.event.CallToAction

sealed interface RideStartSource {
    data class InApp(override val cta: CallToAction) : RideStartSource {
        override val startType: String = "manual_in_app"
    }

    object SmartControlSource : RideStartSource {
        override val cta: CallToAction? = null
        override val startType: String = "smart_control"
    }

    object AutoTurboSource : RideStartSource {
        override val cta: CallToAction? = null
        override val startType: String = "auto_turbo"
    }

    val startType: String
    val cta: CallToAction?
}
