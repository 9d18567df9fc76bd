package com.dorsavia.android;

/**
 * Retained component base: outlives configuration changes and builds activity components.
 */
public abstract class ActivityComponentBase implements components.RetainedComponent, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3, di.GeneratedComponent {
}
