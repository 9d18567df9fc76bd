package com.dorsavia.android.ui.viewmodels.bikes.tune

/** The tune guide's state: it holds nothing. */
object EmptyTuneOption
