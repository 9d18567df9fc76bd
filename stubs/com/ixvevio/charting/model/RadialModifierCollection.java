package com.ixvevio.charting.model;

import app.chart.modifier.ModifierLifecycle;
import app.collection.observable.CollectionChangeObserver;
import app.collection.observable.CollectionChangedEventArgs;
import app.collection.observable.ObservableList;
import app.services.ServiceLocator;
import core.observable.Session;

/**
 * Stand-in for the chart vendor's collection of a radial surface's modifiers (the vendor's model
 * classes can't be had): an observable list whose modifiers are attached to the surface's services
 * while the collection is, those added meanwhile too.
 */
public final class RadialModifierCollection extends ObservableList<ModifierLifecycle>
        implements CollectionChangeObserver<ModifierLifecycle> {

    public ServiceLocator services;

    public boolean isAttached() {
        return services != null;
    }

    public void attach(ServiceLocator services, boolean surfaceCollection) {
        this.services = services;
        for (ModifierLifecycle modifier : this) attach(modifier);
        addObserver(this);
    }

    public void detach() {
        removeObserver(this);
        for (ModifierLifecycle modifier : this) {
            if (modifier instanceof Session) ((Session) modifier).reset();
        }
        services = null;
    }

    private void attach(ModifierLifecycle modifier) {
        if (modifier instanceof Session) ((Session) modifier).setListener(services);
    }

    @Override
    public void onChanged(ObservableList<ModifierLifecycle> list, CollectionChangedEventArgs<ModifierLifecycle> args) {
        for (ModifierLifecycle modifier : args.oldItems) {
            if (modifier instanceof Session) ((Session) modifier).reset();
        }
        for (ModifierLifecycle modifier : args.newItems) attach(modifier);
    }
}
