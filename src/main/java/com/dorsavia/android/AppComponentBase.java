/*
 * Abstract base that joins the application injector with Hilt's entry points for building
 * activity-retained and service components.
 */
package com.dorsavia.android;

public abstract class AppComponentBase implements AppInjector, dagger.hilt.internal.GeneratedComponent,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint {
}
