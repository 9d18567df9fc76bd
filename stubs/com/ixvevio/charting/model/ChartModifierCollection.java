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
import android.view.MotionEvent;
import touch.DefaultMotionEventManager;
import touch.MotionEventSource;
import touch.SeriesData;

/**
 * Stand-in for the chart vendor's collection of a surface's modifiers (the vendor's model classes
 * can't be had): an observable list whose modifiers are attached to the surface's services while
 * the collection is, those added meanwhile too. The surface's own collection is the surface's gesture
 * listener meanwhile: it hands each touch to its modifiers as their touch arguments.
 */
public final class ChartModifierCollection extends ObservableList<ModifierSurfaceListener>
        implements CollectionChangeObserver<ModifierSurfaceListener>, DefaultMotionEventManager.Listener {

    public ServiceLocator services;
    public MotionEventSource touchSource;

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
        if (surfaceCollection) {
            touchSource = services.getService(MotionEventSource.class);
            touchSource.addGestureListener(this);
        }
    }

    public void detach() {
        if (touchSource != null) {
            touchSource.removeGestureListener(this);
            touchSource = null;
        }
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

    /** As a modifier group hands a touch to its children: once one has handled it, only those that receive handled touches. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        SeriesData args = new SeriesData();
        args.event = event;
        args.receiver = touchSource;
        for (int i = 0; i < size(); i++) {
            ModifierSurfaceListener modifier = get(i);
            if (modifier.isModifierSupported() && (modifier.isEnabled() || !args.handled)) modifier.handleTouch(args);
        }
        return args.handled;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return false;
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
