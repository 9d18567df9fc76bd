/*
 * A serializable singleton OtaStep whose component getter always returns None.
 */
package com.dorsavia.turboconnect.api.ota

import kotlinx.serialization.Serializable

@Serializable
object InfoCollection : OtaStep() {
    override val component: OtaComponent
        get() = None
}
