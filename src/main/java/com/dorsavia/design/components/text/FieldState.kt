package com.dorsavia.design.components.text

/**
 * Closed set of field states, each a singleton with a fixed name string. The name is an exact,
 * case-sensitive identifier; renaming it changes every value that matches on it.
 */
sealed class FieldState(val name: String) {
    object Default : FieldState("default")

    object Disabled : FieldState("disabled")

    object Error : FieldState("error")

    /** Camel case, unlike the other names, which are single lowercase words. */
    object ReadOnly : FieldState("readOnly")
}
