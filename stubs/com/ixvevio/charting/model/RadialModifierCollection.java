package com.ixvevio.charting.model;

import app.chart.modifier.ModifierLifecycle;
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
 * Stand-in for the chart vendor's collection of a radial surface's modifiers (the vendor's model
 * classes can't be had): an observable list whose modifiers are attached to the surface's services
 * while the collection is, those added meanwhile too. The surface's own collection is the surface's
 * gesture listener meanwhile: it hands each touch to its modifiers, as the line surface's does.
 */
public final class RadialModifierCollection extends ObservableList<ModifierLifecycle>
        implements CollectionChangeObserver<ModifierLifecycle>, DefaultMotionEventManager.Listener {

    public ServiceLocator services;
    public MotionEventSource touchSource;

    public boolean isAttached() {
        return services != null;
    }

    public void attach(ServiceLocator services, boolean surfaceCollection) {
        this.services = services;
        for (ModifierLifecycle modifier : this) attach(modifier);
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
        for (ModifierLifecycle modifier : this) {
            if (modifier instanceof Session) ((Session) modifier).reset();
        }
        services = null;
    }

    /** Once one modifier has handled a touch, only those that receive handled touches get it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        SeriesData args = new SeriesData();
        args.event = event;
        args.receiver = touchSource;
        for (int i = 0; i < size(); i++) {
            ModifierLifecycle modifier = get(i);
            if (modifier.isModifierSupported() && (modifier.isEnabled() || !args.handled)) modifier.handleTouch(args);
        }
        return args.handled;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return false;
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
