package com.dorsavia.android.ui.viewmodels.bikes.tune;

public abstract class TuneState {
    public static final class NextPage extends TuneState {
        public static final NextPage INSTANCE = new NextPage();
    }
}
