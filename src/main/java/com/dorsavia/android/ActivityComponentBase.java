/*
 * Abstract base that gathers the Hilt interfaces the activity-retained component implements, so
 * ActivityRetainedComponentImpl can supply activity builders and the retained lifecycle.
 */
package com.dorsavia.android;

public abstract class ActivityComponentBase implements dagger.hilt.android.components.ActivityRetainedComponent,
        dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
