/*
 * Measures elapsed and active ride time from lifecycle callbacks and writes ELAPSED_TIME,
 * TRAINING_TIME and START_TIME into merged sets. onPause arms the timer, and the first merge from
 * a time source after that sets startTime from CURRENT_TIME. onSample records the resume offset in
 * seconds from startTime. onUpdate adds the active seconds since that offset to accumulatedSeconds
 * and clears the offset, and onTick does the same and then freezes stopTime. Active time is
 * accumulatedSeconds plus the open interval since the last resume.
 */
package app.metrics3;

import app.data.MetricSet;
import app.datasource.DataSource;
import app.datasource.TimeDataSource;
import app.elapsed.ElapsedDuration;
import app.elapsed.ElapsedMilliseconds;
import app.metrics.Metric.MetricType;
import app.metrics.RideRecorder.PauseType;
import app.metrics.RideRecorder.RecordingSettings;
import com.garmin.fit.Sport;
import com.garmin.fit.SubSport;
import java.util.concurrent.TimeUnit;
import logging.Log2;

public final class TimerAccumulator implements SensorAccumulator {
   public boolean started = false;
   /**
    * startTime is in the same units as the callback timestamps, which the conversions treat as
    * milliseconds; stopTime and lastResumeTime are offsets in seconds from startTime, and null
    * while unset.
    */
   public Long startTime = null;
   public Long stopTime = null;
   public Long lastResumeTime = null;
   public long accumulatedSeconds = 0L;

   @Override
   public final void onSample(long timestamp, PauseType pauseType) {
      Log2.debug("TimerAccumulator", "resume " + timestamp);
      Long startTime = this.startTime;
      long offsetSeconds;
      if (startTime != null) {
         // A timestamp before startTime clamps to 0, and with no startTime the resume offset is 0.
         offsetSeconds = TimeUnit.MILLISECONDS.toSeconds(timestamp - startTime);
         offsetSeconds = Math.max(0L, offsetSeconds);
      } else {
         offsetSeconds = 0L;
      }

      this.lastResumeTime = offsetSeconds;
   }

   @Override
   public final void onTick(long timestamp) {
      Log2.debug("TimerAccumulator", "stop " + timestamp);
      this.onUpdate(timestamp, PauseType.MANUAL);
      Long startTime = this.startTime;
      if (startTime != null) {
         // Only the first stop after a start is kept; later onTick calls still add active time but
         // leave stopTime as it is.
         if (this.stopTime == null) {
            long elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(timestamp - startTime);
            this.stopTime = Math.max(0L, elapsedSeconds);
         }
      }
   }

   @Override
   public final void onPause(long timestamp) {
      Log2.debug("TimerAccumulator", "start " + timestamp);
      // A second onPause after startTime is set is ignored, so the timer only arms again after
      // reset or setState.
      if (this.startTime != null) {
         Log2.debug("TimerAccumulator", "onStart Ignoring as already have a start time value of " + this.startTime);
      } else {
         this.started = true;
         this.lastResumeTime = 0L;
         this.accumulatedSeconds = 0L;
         this.stopTime = null;
      }
   }

   @Override
   public final void setState(RecordingSettings settings, Sport units, SubSport sport) {
      this.reset();
   }

   @Override
   public final MetricSet merge(MetricSet input, MetricSet output) {
      DataSource source = input.device;
      boolean fromTimeSource;
      // A null device counts as a time source, and any other device that is not a TimeDataSource
      // leaves output unchanged.
      if (source != null && !(source instanceof TimeDataSource)) {
         fromTimeSource = false;
      } else {
         fromTimeSource = true;
      }

      if (!fromTimeSource) {
         return output;
      } else {
         ElapsedDuration currentTime = output.getValueAs(MetricType.CURRENT_TIME, ElapsedDuration.class);
         if (currentTime != null) {
            if (this.started && this.startTime == null) {
               this.startTime = currentTime.getHours();
            }

            MetricType metric = MetricType.ELAPSED_TIME;
            long now = currentTime.getHours();
            Long stopTime = this.stopTime;
            long seconds;
            // Once stopped, ELAPSED_TIME stays at stopTime; before that it is now minus startTime
            // in whole seconds, or 0 before any start.
            if (stopTime != null) {
               seconds = stopTime;
            } else {
               Long startTime = this.startTime;
               if (startTime != null) {
                  seconds = TimeUnit.MILLISECONDS.toSeconds(now - startTime);
               } else {
                  seconds = 0L;
               }
            }

            long millis = TimeUnit.SECONDS.toMillis(seconds);
            output.accumulate(metric, new ElapsedMilliseconds(millis));
            metric = MetricType.TRAINING_TIME;
            // Example: with accumulatedSeconds at 600, a resume at offset 1200 and now 1500 s
            // after start, training time is 300 + 600 = 900 s.
            millis = TimeUnit.SECONDS.toMillis(this.computeActiveSeconds(currentTime.getHours()) + this.accumulatedSeconds);
            output.accumulate(metric, new ElapsedMilliseconds(millis));
         }

         Long startTime = this.startTime;
         if (startTime != null) {
            output.accumulate(MetricType.START_TIME, new ElapsedMilliseconds(startTime));
         }

         return output;
      }
   }

   @Override
   public final void onUpdate(long timestamp, PauseType pauseType) {
      Log2.debug("TimerAccumulator", "pause " + timestamp);
      this.accumulatedSeconds += this.computeActiveSeconds(timestamp);
      this.lastResumeTime = null;
   }

   @Override
   public final void onMessage(Sport units, SubSport sport, long timestamp) {
   }

   public final long computeActiveSeconds(long timestamp) {
      if (this.lastResumeTime != null) {
         Long startTime = this.startTime;
         // Returns 0 when there is no resume, no startTime, or a timestamp at or before startTime;
         // otherwise it returns the seconds since start minus the resume offset, never below zero.
         if (startTime != null && timestamp > startTime) {
            long elapsedMillis = timestamp - this.startTime;
            long elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(elapsedMillis);
            return Math.max(0L, elapsedSeconds - this.lastResumeTime.longValue());
         }
      }

      return 0L;
   }

   @Override
   public final void reset() {
      this.started = false;
      this.startTime = null;
      this.accumulatedSeconds = 0L;
      this.lastResumeTime = null;
      this.stopTime = null;
   }
}
