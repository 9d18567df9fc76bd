/*
 * Tracks the minimum, maximum and average temperature in Celsius from TEMPERATURE readings, and
 * reports whichever of them exist on each call. resetState clears all three.
 */
package app.metrics3;

import app.data.MetricSet;
import app.datasource.DataSourceType;
import app.metrics.Metric.MetricType;
import app.metrics.RideRecorder.RecorderState;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import stats.AltitudeStats;
import temperature.FloatTemperature;
import temperature.Temperature;

public final class TemperatureMetrics extends AccumulatorBase {
   public final AltitudeStats temperatureStats = new AltitudeStats(false);

   @Override
   public final MetricSet computeMetrics(MetricSet input, RecorderState state) {
      MetricSet output = new MetricSet();
      Temperature reading = input.getValueAs(MetricType.TEMPERATURE, Temperature.class);
      AltitudeStats stats = this.temperatureStats;
      if (reading != null) {
         // Only readings that are present are added, together with the recorder state; a sample
         // without a temperature still reports the earlier stats.
         stats.add(reading.getCelsius(), state);
      }

      Float minimum = stats.minimum;
      if (minimum != null) {
         output.accumulate(MetricType.TEMPERATURE_MINIMUM, new FloatTemperature(minimum));
      }

      Float maximum = stats.maximum;
      if (maximum != null) {
         output.accumulate(MetricType.TEMPERATURE_MAXIMUM, new FloatTemperature(maximum));
      }

      Float average = stats.getAverage();
      if (average != null) {
         output.accumulate(MetricType.TEMPERATURE_AVERAGE, new FloatTemperature(average));
      }

      return output;
   }

   @Override
   public final boolean isRelevant(Set<MetricType> fields) {
      return fields.contains(MetricType.TEMPERATURE);
   }

   @Override
   public final HashSet<MetricType> relevantFields() {
      return new HashSet(Collections.singletonList(MetricType.TEMPERATURE));
   }

   @Override
   public final int priority(DataSourceType sourceType) {
      // The TEMPERATURE source ranks 0, and any other source, null included, ranks 1.
      DataSourceType preferred = DataSourceType.TEMPERATURE;
      boolean other = true;
      if (sourceType == preferred) {
         other = false;
      }

      return !other ? 0 : 1;
   }

   @Override
   public final void resetState(boolean full) {
      this.temperatureStats.reset();
   }
}
