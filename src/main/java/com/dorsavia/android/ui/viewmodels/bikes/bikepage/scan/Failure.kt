/*
 * Scan event that reports a failure with an optional code.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

data class Failure(
    val code: String?,
) : ScanEvent3
