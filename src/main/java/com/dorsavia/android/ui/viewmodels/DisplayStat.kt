/*
 * Pairs a formatted stat value string with a nullable unit Int and a label Int.
 */
package com.dorsavia.android.ui.viewmodels

data class DisplayStat (
    val value: String,
    val unit: Int?,
    val label: Int
)
