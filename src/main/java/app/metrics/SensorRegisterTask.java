/*
 * Adds a sensor to the summary's map, keyed by its id. An existing sensor under the same id is
 * removed first. The new one is stored only if the summary allows it, and it is started when the
 * recorder is in a ride, idle or paused.
 */
package app.metrics;

import logging.Log2;

public final class SensorRegisterTask implements Runnable {
    public final RideSummaryInfo summary;
    public final AbstractSensor s;
    public SensorRegisterTask(RideSummaryInfo summary, final AbstractSensor s) {
        this.summary = summary;
        this.s = s;
    }

    @Override
    public final void run() {
        // Nothing happens for a sensor without an id, or one already registered under it, so
        // registering twice is harmless.
        if (s.getId() != null && summary.sensors.get(s.getId()) != s) {
            final AbstractSensor old = summary.sensors.get(s.getId());
            if (old != null && old != s) {
                Log2.error("h","Registering sensor whose id already exists in the " +
                        "Ride Recorder. Replacing old=" + old + " with new=" + s);
                summary.removeSensor(old);
            }
            // If canAttach refuses, the old sensor has still been removed and the id is left
            // empty.
            if (summary.canAttach(s)) {
                summary.sensors.put(s.getId(), s);
                // start sensors if we are in a ride, idle or paused
                if (summary.currentState.recorderState.isInRide() || summary.currentState == summary.idleState || summary.currentState == summary.pausedState) {
                    s.start();
                }
            }
        }
    }
}
