package com.ixvevio.charting.model;

import java.util.List;

import annotation.AxisAnnotation;
import app.chart.modifier.ModifierSurfaceListener;
import chart.render2.ObjectHolder;
import app.collection.observable.CollectionChangeObserver;
import app.collection.observable.CollectionChangedEventArgs;
import app.collection.observable.ObservableList;
import app.services.ServiceLocator;
import core.observable.Session;

/**
 * Stand-in for the chart vendor's collection of a surface's modifiers (the vendor's model classes
 * can't be had): an observable list whose modifiers are attached to the surface's services while
 * the collection is, those added meanwhile too.
 */
public final class ChartModifierCollection extends ObservableList<ModifierSurfaceListener>
        implements CollectionChangeObserver<ModifierSurfaceListener> {

    public ServiceLocator services;

    public ChartModifierCollection() {
    }

    public ChartModifierCollection(List<ModifierSurfaceListener> modifiers) {
        super(modifiers);
    }

    public boolean isAttached() {
        return services != null;
    }

    /** Attaches every modifier; the surface's own collection and a group's nested one alike. */
    public void attach(ServiceLocator services, boolean surfaceCollection) {
        this.services = services;
        for (ModifierSurfaceListener modifier : this) attach(modifier);
        addObserver(this);
    }

    public void detach() {
        removeObserver(this);
        for (ModifierSurfaceListener modifier : this) {
            if (modifier instanceof Session) ((Session) modifier).reset();
        }
        services = null;
    }

    public void onRenderHolderChanged(ObjectHolder holder) {
        for (ModifierSurfaceListener modifier : this) modifier.onRenderHolderChanged(holder);
    }

    public void onAnnotationsChanged(CollectionChangedEventArgs<AxisAnnotation> args) {
        for (ModifierSurfaceListener modifier : this) modifier.onAnnotationsChanged(args);
    }

    public void onSurfaceUpdated() {
        for (ModifierSurfaceListener modifier : this) modifier.onSurfaceUpdated();
    }

    private void attach(ModifierSurfaceListener modifier) {
        if (modifier instanceof Session) ((Session) modifier).setListener(services);
    }

    @Override
    public void onChanged(ObservableList<ModifierSurfaceListener> list, CollectionChangedEventArgs<ModifierSurfaceListener> args) {
        for (ModifierSurfaceListener modifier : args.oldItems) {
            if (modifier instanceof Session) ((Session) modifier).reset();
        }
        for (ModifierSurfaceListener modifier : args.newItems) attach(modifier);
    }
}
