/*
 * Event details actions; the back action is a field-free singleton shared through INSTANCE.
 */
package com.dorsavia.android.ui.viewmodels.bikes.eventlog.details;

public abstract class EventDetailsAction {

    public static final class EventDetailsBack extends EventDetailsAction {
        public static final EventDetailsBack INSTANCE = new EventDetailsBack();
    }
}
