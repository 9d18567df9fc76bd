/*
 * Abstract base for the activity component that combines the MainActivity injector with Hilt's
 * view-model factory entry points.
 */
package com.dorsavia.android;

public abstract class MainActivityComponentBase implements dagger.hilt.android.components.ActivityComponent, MainActivityInjector, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
