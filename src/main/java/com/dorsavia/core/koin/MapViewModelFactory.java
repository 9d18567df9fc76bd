/*
 * Builds view models by looking up the requested class in a map of zero-argument providers and
 * invoking the matching one. The constructor keeps the caller's map reference, so create sees
 * later changes made through that same map.
 */
package com.dorsavia.core.koin;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

public final class MapViewModelFactory
        implements ViewModelProvider.Factory {
    public final Map<Class<? extends ViewModel>, kotlin.jvm.functions.Function0<ViewModel>> providers;

    public  MapViewModelFactory(Map<Class<? extends ViewModel>, ? extends kotlin.jvm.functions.Function0<? extends ViewModel>> providers) {
        // The raw cast widens the wildcard value type so create can treat every provider as
        // returning ViewModel; no entry is checked at this point.
        this.providers = (Map<Class<? extends ViewModel>, kotlin.jvm.functions.Function0<ViewModel>>) (Map) providers;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        Map providers = this.providers;
        // A class with no entry yields a null provider, which leaves model null and sends create
        // into the failure branch below.
        kotlin.jvm.functions.Function0 factory = (kotlin.jvm.functions.Function0) providers.get(modelClass);
        ViewModel model;
        if (factory != null) {
            model = (ViewModel) factory.invoke();
        } else {
            model = null;
        }
        // Throws when the key is absent, the provider returns null, or the built object is not
        // an instance of the requested class.
        if (model == null || !modelClass.isInstance(model)) {
            // The message lists every registered key, which shows which classes could have been
            // built.
            throw new RuntimeException("Could not find " + modelClass + " in " + providers.keySet());
        }
        // The isInstance check above guarantees this unchecked cast holds for the object returned.
        return (T) model;
    }
}
