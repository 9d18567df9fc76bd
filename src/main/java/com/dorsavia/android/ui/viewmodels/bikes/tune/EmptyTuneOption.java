package com.dorsavia.android.ui.viewmodels.bikes.tune;

public final class EmptyTuneOption {

    public static final EmptyTuneOption INSTANCE = new EmptyTuneOption();

}
