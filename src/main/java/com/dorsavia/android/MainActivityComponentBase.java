package com.dorsavia.android;

/**
 * Activity-level component: injects MainActivity and exposes view model factory entry points.
 */
public abstract class MainActivityComponentBase implements MainActivityInjector, viewmodel.ViewModelFactoryEntryPoint, viewmodel.ViewModelKeysEntryPoint, di.GeneratedComponent {
}
