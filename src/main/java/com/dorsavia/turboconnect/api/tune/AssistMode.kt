package com.dorsavia.turboconnect.api.tune

/**
 * Describes a selectable assist mode by its display name and optional description.
 */
interface AssistMode {
    /**
     * Human readable name of the mode.
     */
    val displayName: String

    /**
     * Short description of the mode.
     */
    val description: String?
}
