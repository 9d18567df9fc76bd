/*
 * Serializable snapshot of one component's firmware update: its current state, progress and error
 * text.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

@Serializable
data class DfuStateInfo(
    val componentType: DfuComponentType,
    val state: DfuState,
    val progress: Int,
    val error: String = ""
)
