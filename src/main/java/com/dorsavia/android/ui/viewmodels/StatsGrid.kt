/*
 * Groups six DisplayStat values in fixed slots; equality compares all six.
 */
package com.dorsavia.android.ui.viewmodels

data class StatsGrid(
    val displayStat1: DisplayStat,
    val displayStat2: DisplayStat,
    val displayStat3: DisplayStat,
    val displayStat4: DisplayStat,
    val displayStat5: DisplayStat,
    val displayStat6: DisplayStat
)
