package com.dorsavia.turboconnect.model.tune

/**
 * Used to represent the type of a control
 */
sealed class MetaControlType {
    /**
     * A slider control
     */
    object SLIDER : MetaControlType()

    /**
     * A text input field
     */
    object INPUT : MetaControlType()

    /**
     * A toggle (on/off) control
     */
    object TOGGLE : MetaControlType()

    /**
     * An option parameter
     */
    class OPTION(val values: List<MetaParameterOption>) : MetaControlType()

    /**
     * A computed parameter
     */
    object COMPUTED : MetaControlType()
}
