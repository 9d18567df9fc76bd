/*
 * Derives power and pedal metrics from each sample: average and maximum power, average pedal
 * balance and smoothness, peak and average power over configured windows, and a training-load set
 * built from a 30-second rolling average. computeMetrics feeds samples into five stats objects,
 * into the peak-period averager while in a ride, and into the rolling window only while
 * IN_RIDE_RECORDING, then reads every output back from them. onSessionStart builds the peak-period
 * averager from the fields in the POWER and POWER_PEAK_PERIODS categories. resetState clears all
 * stats, windows and running sums.
 */
package app.metrics3;

import app.data.MetricSet;
import app.data.SingleWindowAverager;
import app.data.WindowedAverager;
import app.datasource.DataSourceType;
import app.elapsed.ElapsedDuration;
import app.measurement2.DoubleMeasurement;
import app.metrics.Metric.MetricCategory;
import app.metrics.Metric.MetricType;
import app.metrics.RideRecorder.RecorderState;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import power.PowerSource;
import power.PowerValue;
import stats.AltitudeStats;
import units.percent.ClampedPercentShort;

public final class PowerMetrics extends AccumulatorBase {
   /**
    * Each stats object holds current, minimum, maximum and average for one input; update is called
    * on every sample with the recorder state, whether or not the value is present.
    */
   public final AltitudeStats powerStats = new AltitudeStats(false);
   public final AltitudeStats pedalBalanceStats = new AltitudeStats(false);
   public final AltitudeStats pedalSmoothnessCombinedStats = new AltitudeStats(false);
   public final AltitudeStats pedalSmoothnessLeftStats = new AltitudeStats(false);
   public final AltitudeStats pedalSmoothnessRightStats = new AltitudeStats(false);
   /**
    * Starts with no windows until onSessionStart or resetState rebuilds it from the collected
    * fields.
    */
   public WindowedAverager peakPeriods = new WindowedAverager(new HashSet());
   /**
    * Its 30-second average is the value raised to the fourth power for adjusted power.
    */
   public final SingleWindowAverager powerWindow = new SingleWindowAverager(30);
   /**
    * powerSum and sampleCount hold the sum of fourth powers of the rolling average and how many
    * terms were added; maxTScore is the highest score reported so far.
    */
   public double powerSum = 0.0D;
   public double sampleCount = 0.0D;
   public double maxTScore = 0.0D;

   @Override
   public final MetricSet computeMetrics(MetricSet input, RecorderState state) {
      MetricSet output = new MetricSet();
      PowerValue power = input.getValueAs(MetricType.POWER, PowerValue.class);
      long timestamp = input.startTimeMillis;
      this.powerStats.update(timestamp, power, state);
      SingleWindowAverager powerWindow = this.powerWindow;
      if (power != null) {
         // Peak periods take samples whenever isInRide is true, but the rolling window only in
         // IN_RIDE_RECORDING.
         if (state.isInRide()) {
            this.peakPeriods.addSample(timestamp, power.getWatts());
         }

         if (state == RecorderState.IN_RIDE_RECORDING) {
            powerWindow.addSample(timestamp, power.getWatts());
         }
      }

      ClampedPercentShort balance = input.getValueAs(MetricType.PEDAL_POWER_BALANCE, ClampedPercentShort.class);
      this.pedalBalanceStats.update(timestamp, balance, state);
      ClampedPercentShort smoothnessCombined = input.getValueAs(MetricType.PEDAL_SMOOTHNESS_COMBINED, ClampedPercentShort.class);
      this.pedalSmoothnessCombinedStats.update(timestamp, smoothnessCombined, state);
      ClampedPercentShort smoothnessLeft = input.getValueAs(MetricType.PEDAL_SMOOTHNESS_LEFT, ClampedPercentShort.class);
      this.pedalSmoothnessLeftStats.update(timestamp, smoothnessLeft, state);
      ClampedPercentShort smoothnessRight = input.getValueAs(MetricType.PEDAL_SMOOTHNESS_RIGHT, ClampedPercentShort.class);
      this.pedalSmoothnessRightStats.update(timestamp, smoothnessRight, state);
      Float rollingAverage = (float)powerWindow.window.average;
      Float averagePower = this.powerStats.getAverage();
      // Adjusted power is the fourth root of the mean of the fourth powers of the rolling average.
      // For example, averages of 200 and 300 give 1.6e9 + 8.1e9 = 9.7e9, a mean of 4.85e9 and a
      // root of about 263.9 W. No term is added until average power is above zero.
      if (rollingAverage != null && averagePower != null && averagePower > 0.0F) {
         double pow = Math.pow(rollingAverage.floatValue(), 4.0D);
         // The += assignments change state inside the expression, so each call that reaches here
         // adds exactly one term.
         double adjustedPower = Math.pow((this.powerSum += pow) / (this.sampleCount += 1.0D), 0.25D);
         output.accumulate(MetricType.ADJUSTED_POWER, new PowerSource((float)adjustedPower));
         // The check that average power is above zero keeps this division off zero.
         double variabilityIndex = adjustedPower / averagePower.floatValue();
         output.accumulate(MetricType.VARIABILITY_INDEX, new DoubleMeasurement(variabilityIndex));
         // intensity relative to a threshold power of 300 W
         double intensityFactor = adjustedPower / 300.0D;
         output.accumulate(MetricType.INTENSITY_FACTOR, new DoubleMeasurement(intensityFactor));
         ElapsedDuration trainingTime = input.getValueAs(MetricType.TRAINING_TIME, ElapsedDuration.class);
         if (trainingTime != null) {
            // Example: 3600 s at 300 W with intensity 1.0 gives 3600 × 300 × 1.0 / 1,080,000 × 100
            // = 100.
            double score = trainingTime.getSeconds() * adjustedPower * intensityFactor / 1080000.0D * 100.0D;
            double maxTScore = this.maxTScore;
            // The reported score never goes down, because a lower value is replaced by the stored
            // maximum.
            if (score > maxTScore) {
               this.maxTScore = score;
            } else {
               score = maxTScore;
            }

            output.accumulate(MetricType.TSCORE, new DoubleMeasurement(score));
         }
      }

      if (averagePower != null) {
         output.accumulate(MetricType.POWER_AVERAGE, new PowerSource(averagePower.floatValue()));
      }

      Float maximumPower = this.powerStats.maximum;
      if (maximumPower != null) {
         output.accumulate(MetricType.POWER_MAXIMUM, new PowerSource(maximumPower.floatValue()));
      }

      Float balanceAverage = this.pedalBalanceStats.getAverage();
      if (balanceAverage != null) {
         // The average is truncated to a short before it is wrapped, so 49.8 is reported as 49.
         output.accumulate(MetricType.PEDAL_POWER_BALANCE_AVERAGE, new ClampedPercentShort(Short.valueOf(balanceAverage.shortValue())));
      }

      Float combinedAverage = this.pedalSmoothnessCombinedStats.getAverage();
      if (combinedAverage != null) {
         output.accumulate(MetricType.PEDAL_SMOOTHNESS_COMBINED_AVERAGE, new ClampedPercentShort(Short.valueOf(combinedAverage.shortValue())));
      }

      Float leftAverage = this.pedalSmoothnessLeftStats.getAverage();
      if (leftAverage != null) {
         output.accumulate(MetricType.PEDAL_SMOOTHNESS_LEFT_AVERAGE, new ClampedPercentShort(Short.valueOf(leftAverage.shortValue())));
      }

      Float rightAverage = this.pedalSmoothnessRightStats.getAverage();
      if (rightAverage != null) {
         output.accumulate(MetricType.PEDAL_SMOOTHNESS_RIGHT_AVERAGE, new ClampedPercentShort(Short.valueOf(rightAverage.shortValue())));
      }

      // Each field is handled by its category: POWER_PEAK_PERIODS fields report the highest
      // average over their window, POWER fields report the window average, and other categories
      // are skipped.
      if (!this.peakPeriods.isEmpty()) {
         HashSet fields = fieldsSet;
         if (!fields.isEmpty()) {
            for (MetricType field : (HashSet<MetricType>)fields) {
               if (field.getCategory() == MetricCategory.POWER_PEAK_PERIODS) {
                  Float peak = this.peakPeriods.maximum(field.getWindowSeconds());
                  if (peak != null) {
                     output.accumulate(field, new PowerSource(peak.floatValue()));
                  }
                  continue;
               }

               if (field.getCategory() == MetricCategory.POWER) {
                  Float average = this.peakPeriods.average(field.getWindowSeconds());
                  if (average != null) {
                     output.accumulate(field, new PowerSource(average.floatValue()));
                  }
               }
            }
         }
      }

      return output;
   }

   @Override
   public final boolean isRelevant(Set<MetricType> fields) {
      if (fields.contains(MetricType.POWER) || fields.contains(MetricType.PEDAL_POWER_BALANCE) || fields.contains(MetricType.PEDAL_SMOOTHNESS_COMBINED) || fields.contains(MetricType.PEDAL_SMOOTHNESS_LEFT) || fields.contains(MetricType.PEDAL_SMOOTHNESS_RIGHT)) {
         return true;
      }

      return false;
   }

   @Override
   public final HashSet<MetricType> relevantFields() {
      return new HashSet(Arrays.asList(MetricType.POWER, MetricType.PEDAL_POWER_BALANCE, MetricType.PEDAL_SMOOTHNESS_COMBINED, MetricType.PEDAL_SMOOTHNESS_LEFT, MetricType.PEDAL_SMOOTHNESS_RIGHT));
   }

   @Override
   public final int priority(DataSourceType sourceType) {
      // Null is treated as UNKNOWN, and the priority is that type's rank.
      DataSourceType type = sourceType;
      if (sourceType == null) {
         type = DataSourceType.UNKNOWN;
      }

      return type.getRank();
   }

   @Override
   public final void onSessionStart() {
      // The averager is rebuilt so that its windows match the fields collected when the session
      // starts.
      this.peakPeriods = new WindowedAverager(this.collectFields(MetricCategory.POWER, MetricCategory.POWER_PEAK_PERIODS));
   }

   @Override
   public final void resetState(boolean full) {
      this.powerStats.reset();
      this.pedalBalanceStats.reset();
      this.pedalSmoothnessCombinedStats.reset();
      this.pedalSmoothnessLeftStats.reset();
      this.pedalSmoothnessRightStats.reset();
      WindowedAverager peakPeriods = this.peakPeriods;
      peakPeriods.reset();
      peakPeriods.windows.clear();
      this.peakPeriods = new WindowedAverager(this.collectFields(MetricCategory.POWER, MetricCategory.POWER_PEAK_PERIODS));
      this.powerWindow.reset();
      // Zeroing the sum and the count restarts the adjusted-power mean, and zeroing maxTScore lets
      // the score begin again from the new values.
      this.powerSum = 0.0D;
      this.sampleCount = 0.0D;
      this.maxTScore = 0.0D;
   }
}
