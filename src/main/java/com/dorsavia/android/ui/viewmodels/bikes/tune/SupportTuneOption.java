package com.dorsavia.android.ui.viewmodels.bikes.tune;

public final class SupportTuneOption implements TuneIntent {

    public static final SupportTuneOption INSTANCE = new SupportTuneOption();

}
