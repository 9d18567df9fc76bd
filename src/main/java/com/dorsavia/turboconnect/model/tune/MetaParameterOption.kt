/*
 * Labels one integer value in the list that an OPTION control holds.
 */
package com.dorsavia.turboconnect.model.tune

data class MetaParameterOption(
    val displayName: String,
    val value: Int,
)
