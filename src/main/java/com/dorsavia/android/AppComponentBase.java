package com.dorsavia.android;

public abstract class AppComponentBase implements AppInjector, dagger.hilt.android.internal.managers.c_2.a_2,
        dagger.hilt.android.internal.managers.f_2.a_2, di.GeneratedComponent {
}
