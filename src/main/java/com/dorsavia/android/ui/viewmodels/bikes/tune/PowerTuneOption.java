package com.dorsavia.android.ui.viewmodels.bikes.tune;

public final class PowerTuneOption implements TuneIntent {

    public static final PowerTuneOption INSTANCE = new PowerTuneOption();

}
