/*
 * Activity component built once per activity. It injects MainActivity's companion manager from the
 * application component and supplies Hilt's view model machinery. getHiltInternalFactoryFactory
 * pairs the view model class names from getViewModelKeys with a new view model component builder.
 * That builder passes the same application and activity-retained components into each
 * DiagnosisStep it builds. Neither method caches its result, so each call builds a new key map or
 * a new builder.
 */
package com.dorsavia.android;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ViewModelFactoryModule extends MainActivityComponentBase {

    /**
     * Supplies application-level providers, such as selectedBikeManagerProvider, that are read
     * during injection.
     */
    public final com.dorsavia.android.AppComponent applicationComponent;
    /**
     * Passed unchanged to each ViewModelStoreHolder that this component creates.
     */
    public final com.dorsavia.android.ActivityRetainedComponentImpl activityRetainedComponent;

    public ViewModelFactoryModule(
            com.dorsavia.android.AppComponent applicationComponent,
            com.dorsavia.android.ActivityRetainedComponentImpl activityRetainedComponent
    ) {
        this.applicationComponent = applicationComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }
    @Override
    public final void injectMainActivity(com.dorsavia.android.MainActivity mainActivity) {
        // MainActivityContextListener's injected flag limits this to one call per activity
        // instance, so the field is set once for each activity.
        mainActivity.companionManager = applicationComponent.selectedBikeManagerProvider.get();
    }

    @Override
    public final dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Both arguments are built afresh on each call, so factories made by separate calls share
        // neither the key map nor the builder.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                getViewModelKeys(),
                getViewModelComponentBuilder()
        );
    }

    /**
     * Hilt uses this key set to decide which ViewModel classes its factory builds, and any class
     * outside it falls back to the superclass default factory in BaseActivity.
     */
    @Override
    public final Map<Class<?>, Boolean> getViewModelKeys() {
        // The names of the view models that the view model component builds.
        var str = new java.util.ArrayList<String>();
        // The list holds 43 names, one per view model, and adding a new Hilt view model means
        // adding its fully qualified name here.
        str.add("com.dorsavia.android.ui.viewmodels.AboutMeViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.AccelerationResponsivenessViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.bikepage.AddBikeViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.status.AdvancedDiagnosticsViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikeDetailsViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeDisplaySettingsViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.security.BikeEnableSystemLockViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.eventlog.details.BikeEventLogDetailsViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.eventlog.BikeEventLogViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareBundlesViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.firmware.BikeFirmwareViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikeNewPageViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeOwnershipViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageMetricViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.displaysettings.BikePageSettingsViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.BikeServiceDetailsViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.service.BikeServiceViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.settings.BikeSettingsViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.status.BikeStatusViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.support.BikeSupportViewModel");
        // The tune guide and tune screens have separate entries, so each one needs its own key.
        str.add("com.dorsavia.android.ui.viewmodels.bikes.tune.BikeTuneGuideViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.tune.BikeTuneViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.ConnectedAppsViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.security.CreatePinViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.DebugScreenViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.EditAboutMeViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.EditPinViewModel");
        // MainViewModel sits with the other top-level view models in the ui.viewmodels package, so
        // its name has no bikes segment.
        str.add("com.dorsavia.android.ui.viewmodels.MainViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.status.MoreInfoViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.MoreScreenViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.MyBikesScreenViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.PostRideDataViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.RecordScreenViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.RecordingStatsScreenViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.RideDetailsViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.RideSettingsViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.RidesScreenViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanBikesViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.smartControl.SmartControlViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.bikes.StartupAssistModeViewModel");
        str.add("com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionViewModel");
        // Every value is true, so the map acts as a set; a repeated name would only overwrite its
        // own entry and the size would not grow.
        Map<String, Boolean> keys = new HashMap<>();
        // Iterates in list order, but the HashMap keeps no order, so order in the list has no
        // effect on lookups.
        for (String key : str) {
            keys.put(key, true);
        }
        // Hilt looks the keys up by class; the map is keyed by class name until then.
        return dagger.internal.LazyClassKeyMap.of(Collections.unmodifiableMap(keys));
    }

    /**
     * Returns a new builder on each call, holding the same two parent components that this
     * activity component holds.
     */
    @Override
    public final ViewModelStoreHolder getViewModelComponentBuilder() {
        return new ViewModelStoreHolder(
                applicationComponent,
                activityRetainedComponent
        );
    }
}
