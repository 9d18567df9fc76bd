/*
 * Tracks motor power and temperature statistics and carries the last known assist mode and scale
 * settings forward. computeMetrics reads from the running output set that the base merge passes
 * in, updates the two statistics objects, and returns averages, extremes and the latest
 * temperature to be merged back. The three settings fields hold the most recent values seen and
 * refill the set on calls where those values are absent; pauses keep them, and only a full reset
 * clears them.
 */
package app.metrics3;

import app.data.MetricSet;
import app.datasource.DataSourceType;
import app.measurement2.ObjectMeasurement;
import app.metrics.Metric.MetricType;
import app.metrics.RideRecorder.RecorderState;
import power.PowerSource;
import power.PowerValue;
import stats.AltitudeStats;
import temperature.FloatTemperature;
import temperature.Temperature;
import units.percent.NonNegativePercentShort;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Accumulates e-bike motor power, temperature and settings
 */
public final class MotorAccumulator extends AccumulatorBase {
    public final AltitudeStats motorPowerStats = new AltitudeStats(false);
    public final AltitudeStats motorTempStats = new AltitudeStats(true);

    public ObjectMeasurement assistMode = null;
    public NonNegativePercentShort profileScale = null;
    public NonNegativePercentShort currentScale = null;

    public final HashSet<MetricType> motorFields = new HashSet<MetricType>(Arrays.<MetricType>asList(
            MetricType.MOTOR_TEMPERATURE,
            MetricType.MOTOR_ASSIST_MODE, MetricType.MOTOR_CURRENT_SCALE, MetricType.MOTOR_PROFILE_SCALE,

            MetricType.MOTOR_POWER
    ));

    @Override
    public final MetricSet computeMetrics(MetricSet newVal, RecorderState state) {
        MetricSet out = new MetricSet();

        PowerValue value = newVal.getValueAs(MetricType.MOTOR_POWER, PowerValue.class);
        // Called on every pass, with a null value when the set has no motor power.
        motorPowerStats.update(newVal.startTimeMillis, value, state);
        Temperature temperature = newVal.getValueAs(MetricType.MOTOR_TEMPERATURE, Temperature.class);
        

        if( temperature !=  null ){
            motorTempStats.add(temperature.getCelsius(), state);
        } else if( motorTempStats.current != null ){
            // With no new reading, the last current temperature is added again, so once one has
            // been seen every call still adds a temperature sample.
            motorTempStats.add(motorTempStats.current, state);
        }

        // Use motor settings
        if( newVal.contains(MetricType.MOTOR_ASSIST_MODE) ){
            // A value present in the set is only cached, because the set already carries it; when
            // a later set lacks it, the cached value is put back so the setting persists between
            // updates.
            assistMode = newVal.getValueAs(MetricType.MOTOR_ASSIST_MODE, ObjectMeasurement.class);
        } else if( assistMode != null ){
             out.accumulate(MetricType.MOTOR_ASSIST_MODE, assistMode);
        }

        if( newVal.contains(MetricType.MOTOR_CURRENT_SCALE) ) {
            currentScale = newVal.getValueAs(MetricType.MOTOR_CURRENT_SCALE, NonNegativePercentShort.class);
        } else if( currentScale != null ){
            out.accumulate(MetricType.MOTOR_CURRENT_SCALE, currentScale);
        }

        if( newVal.contains(MetricType.MOTOR_PROFILE_SCALE) ) {
            profileScale = newVal.getValueAs(MetricType.MOTOR_PROFILE_SCALE, NonNegativePercentShort.class);
        } else if( profileScale != null ){
            out.accumulate(MetricType.MOTOR_PROFILE_SCALE, profileScale);
        }

        // Each output is emitted only when its statistic is non-null, so nothing appears for power
        // or temperature before the first reading.
        Float pwr = motorPowerStats.getAverage();
      if( pwr != null )
          out.accumulate(MetricType.MOTOR_POWER_AVERAGE, new PowerSource(pwr));

      if( motorPowerStats.maximum != null )
          out.accumulate(MetricType.MOTOR_POWER_MAXIMUM, new PowerSource(motorPowerStats.maximum));

        if( motorTempStats.minimum != null )
            out.accumulate(MetricType.MOTOR_TEMPERATURE_MINIMUM, new FloatTemperature( motorTempStats.minimum));

        if( motorTempStats.maximum != null )
            out.accumulate(MetricType.MOTOR_TEMPERATURE_MAXIMUM, new FloatTemperature(motorTempStats.maximum));

      Float temp = motorTempStats.getAverage();
      if( temp!= null )
          out.accumulate(MetricType.MOTOR_TEMPERATURE_AVERAGE, new FloatTemperature(temp));

        if( motorTempStats.current != null )
          out.accumulate(MetricType.MOTOR_TEMPERATURE, new FloatTemperature( motorTempStats.current));

        return out;
    }


    @Override
    public final boolean isRelevant(Set<MetricType> metrics){
        // Relevant if any one of the five motor fields is present.
        for( MetricType type : motorFields ){
            if( metrics.contains(type))
                return true;
        }

        return false;
    }

    @Override
    public final HashSet<MetricType> relevantFields() {
        // The field set itself is returned, not a copy; merge iterates it to remove these fields
        // from a rejected source.
        return motorFields;
    }

    @Override
    public final int priority(DataSourceType type){
        // An e-bike source outranks others, since lower numbers win in merge.
        return type == DataSourceType.EBIKE ? 0 : 1;
    }

    /**
     * Reset stuff as needed
     */
    @Override
    public final void resetState(boolean onDestroy) {
        motorPowerStats.reset();
        motorTempStats.reset();

        // Statistics restart on every pause, while the settings are kept until a full reset.
        if( onDestroy ){
            assistMode = null;
            profileScale = null;
            currentScale = null;
        }
    }
}
