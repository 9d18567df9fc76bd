package app.metrics3;

import app.data.MetricSet;
import app.datasource.DataSource;
import app.datasource.DataSourceType;
import app.measurement2.EnumMeasurement;
import app.metrics.Metric.MetricCategory;
import app.metrics.Metric.MetricType;
import app.metrics.RideRecorder.PauseType;
import app.metrics.RideRecorder.RecorderState;
import app.metrics.RideRecorder.RecordingSettings;
import app.metrics.SessionListenerBase;
import com.garmin.fit.Sport;
import com.garmin.fit.SubSport;
import logging.Log2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Chooses one data source per accumulator by priority and recency, and feeds only that source's
 * samples into computeMetrics.
 */
public abstract class AccumulatorBase extends SessionListenerBase implements SensorAccumulator {
    /**
     * The time we have to stop having data for before we start failing over to lesser sensors.
     */
    public final long timeoutMs = 10_000;

    /**
     * The last time we actually had a sensor
     */
    public long lastActiveMs = 0;

    /**
     * Used to figure out if one sensor replaces another.
     */
    public DataSource lastSensor = null;

    /**
     * Merge one data point with the last returned value.
     */
    @Override
    public final MetricSet merge(MetricSet newVal, MetricSet out) {
        DataSource device = newVal.device;
        boolean ok = true;

        // Samples with no data source skip every sensor check and are always computed.
        if( device != null ){
            // See if the sensor has this metric in it
            Set<MetricType> types = device.getSupportedFields();
            if( types != null && isRelevant(types) ) {
                // Determine sensors
                DataSourceType newType = device.getSourceType() != null ? device.getSourceType() : DataSourceType.UNKNOWN;
                // The type is read from the last sensor kept, not the live one. If there is none,
                // it falls back to UNKNOWN, so priority still gets a value.
                DataSourceType type = lastSensor != null && lastSensor.getSourceType() != null ? lastSensor.getSourceType() : DataSourceType.UNKNOWN; // Cache last type in case sensor goes away

                int newPri = priority(newType);
                int pri = priority(type);

                // Maximum time a sensor can be gone before we start failing over.
                long timeout = timeoutMs;

                long now = newVal.startTimeMillis;

                // Only accumulate if the new sensor is better(priority - lower is better) or the current (from highest connected) is gone.
                if( newPri > pri && lastActiveMs >= now - timeout )
                    ok = false;

                // Make sure to use the same sensor while it is still active; switching between them mixes data.
                String newID = device.getId();
                String lastID = lastSensor != null ? lastSensor.getId() : "";
                // While the current sensor is active, another sensor of the same type is refused
                // so two streams are not mixed. BatteryChargeProcessor is exempt from this check.
                if( ok && !(this instanceof BatteryChargeProcessor) && type == newType && !lastID.equals(newID) && lastActiveMs >= now - timeout  ){
                    ok = false;
                }
                
                // Only use sensors that are connected or have been used in the recording
                if( ok && !device.isConnected() && lastSensor != device  ){
                    ok = false;
                }

                if( ok ){
                    // If the sensor is connected or any of the metrics exist that we are interested in, update lastActiveMs
                    if( device.isConnected() || isRelevant(newVal.values.keySet()) ) {
                        lastActiveMs = newVal.startTimeMillis;
                    }

                    lastSensor = device;
                } else {
                    Log2.debug(getClass().getSimpleName(), "Not accumulating " + newType + ":" + newID + " sensor because we have sensor " + type + ":" + lastID);
                }


            } else {
                // Sensors that don't report the relevant metric, or report no supported fields,
                // are treated as the wrong device.
                ok = false;
            }
        }

        if( ok ) {
            EnumMeasurement state = out.getValueAs(MetricType.RIDE_STATE, EnumMeasurement.class);
            // If there is no ride state in the output, IDLE is assumed.
            RecorderState recorderState = state != null && state.value != null ? (RecorderState) state.value : RecorderState.IDLE;
            out.mergeFrom(computeMetrics(out, recorderState));
        } else {

            // Remove measurements from the wrong devices
            for( MetricType type : relevantFields() ){
                out.remove(type);
            }
        }
        return out;
    }

    public abstract MetricSet computeMetrics(MetricSet current, RecorderState state);
    public abstract boolean isRelevant(Set<MetricType> metrics);
    public abstract HashSet<MetricType> relevantFields();
    public abstract int priority(DataSourceType type);

    @Override
    public final void onSample(long timeMs, PauseType wasAutoPaused) { }

    @Override
    public final void onTick(long rideTimeMs) {
        // Every tick only triggers the onReset hook; accumulated state is kept.
        onReset();
    }

    @Override
    public final void onUpdate(long rideTimeMs, PauseType autoPauseTypeMs) { }

    /**
     *  Override this if the accumulator needs to do something at the start of a session.
     */
    public void onSessionStart() { }

    /**
     * Reset all the state
     */
    public abstract void resetState(boolean onDestroy);

    /**
     * Override if the accumulator needs to know about this event.
     */
    public void onReset(){}

    /**
     * Reset the accumulated state, keeping the last sensor.
     *
     * @param rideTimeMs current time in ride
     */
    @Override
    public final void onPause(long rideTimeMs) {
        // Pausing clears the accumulated stats but keeps lastSensor and lastActiveMs, so the same
        // sensor is chosen on resume.
        resetState(false);
    }

    /**
     * Cache state for later use
     *
     * @param state configuration
     * @param action start action
     */
    @Override
    public final void setState(RecordingSettings state, Sport action, SubSport definition) {
        super.setState(state, action,definition);

        // onSessionStart runs after super.setState so that subclasses can read the new settings in
        // collectFields.
        onSessionStart();
    }

    @Override
    public final void onMessage(Sport action, SubSport definition, long timeMs) { }

    public final HashSet<MetricType> fieldsSet = new HashSet<>();
    /**
     * Returns the distinct window lengths of metrics in the given categories. As a side effect, it
     * refills fieldsSet with those metrics. With no settings, both end up empty.
     */
    public final HashSet<Integer> collectFields(MetricCategory ... categoryTypes ){
        HashSet<Integer> metricsWindows = new HashSet<>();
        fieldsSet.clear();

        RecordingSettings settings = state;
        if( settings != null ) {
            // Collect total time windows
            Set<MetricType> included = settings.includedTypes;
            // A null includedTypes means every metric type is included.
            Set<MetricType> fields = included != null ? included : new HashSet<>(Arrays.asList(MetricType.values()));
            for( MetricType ty: fields){
                for( MetricCategory cat : categoryTypes ) {
                    if( ty.getCategory() == cat && ty.getWindowSeconds() > 0 ){
                        metricsWindows.add(ty.getWindowSeconds());
                        fieldsSet.add(ty);
                    }
                }
            }
        }

        return metricsWindows;
    }

    /**
     * Reset stuff as needed
     */
    @Override
    public final void reset() {
        // A full reset also forgets the chosen sensor, so the next sample from any source can take
        // over.
        resetState(true);

        lastSensor = null;
        lastActiveMs = 0;
    }
}
