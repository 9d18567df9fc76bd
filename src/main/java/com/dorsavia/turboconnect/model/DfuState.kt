package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

/// State of a DFU (firmware update) of a component
@Serializable
enum class DfuState {
    /**
     * Serialized by constant name by default, so renaming a constant changes its encoded value.
     */
    IN_PROGRESS,
    COMPLETED,
    FAILED,
    INVALID,
}
