/*
 * Sealed serializable root of update targets, which lets displayName's when expression be
 * exhaustive.
 */
package com.dorsavia.turboconnect.api.ota

import kotlinx.serialization.Serializable

@Serializable
sealed class OtaComponent
