package com.dorsavia.android.ui.viewmodels.bikes.tune;

public abstract class TuneEvent {
    public static final class Load extends TuneEvent {
        public static final Load INSTANCE = new Load();
    }
}
