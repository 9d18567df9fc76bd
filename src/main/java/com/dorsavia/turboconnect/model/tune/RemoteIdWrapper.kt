/*
 * Carries one Long id through kotlinx.serialization as a single-field object.
 */
package com.dorsavia.turboconnect.model.tune

import kotlinx.serialization.Serializable

@Serializable
data class RemoteIdWrapper(val id: Long)
