package com.dorsavia.android.ui.viewmodels.bikes.tune

/** The tune guide's actions: its next (last page) button, and the screen's done and close buttons. */
sealed class TuneState {
    object NextPage : TuneState()

    object Done : TuneState()

    object Close : TuneState()
}
