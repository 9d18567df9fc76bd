/*
 * Lists the ways a ride can end, each giving an analytics type label, an optional call-to-action
 * and an auto-save flag.
 */
package com.dorsavia.ridemanager.analytics

import analytics.event.CallToAction

sealed interface RideEndSource {
    val type: String
    val cta: CallToAction?
    val isAutoSave: Boolean

    data class Manual(
        override val cta: CallToAction,
        private val autoSave: Boolean,
    ) : RideEndSource {
        override val type: String = "manual"
        /**
         * Manual takes its auto-save flag from the caller, whereas AutoTurbo is always true and
         * Logout is always false.
         */
        override val isAutoSave: Boolean
            get() = autoSave
    }

    object AutoTurbo : RideEndSource {
        override val type: String
            get() = "auto_turbo"

        override val cta: CallToAction? = null
        override val isAutoSave: Boolean = true
    }

    object Logout : RideEndSource {
        override val type: String
            get() = "logout"

        override val cta: CallToAction? = null
        override val isAutoSave: Boolean = false
    }
}
