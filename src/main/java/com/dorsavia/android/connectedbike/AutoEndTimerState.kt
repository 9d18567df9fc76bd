/*
 * Holds one running timer's total length and wall-clock end, both in milliseconds.
 */
package com.dorsavia.android.connectedbike

class AutoEndTimerState(
    val durationMillis: Int,
    val endMillis: Long,
)
