package com.dorsavia.android.ui.viewmodels.bikes.tune

/** The tune guide's one result: the guide is left. */
sealed class TuneEvent {
    object Dismissed : TuneEvent()
}
