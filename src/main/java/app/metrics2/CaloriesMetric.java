/*
 * Turns each incoming metric set into a copy that also carries energy and calorie estimates. New
 * estimates are computed only while the ride state is recording. They come from average power,
 * from heart rate with the user profile, or, when running, from average speed and climb. The most
 * recent estimates are kept in fields and merged into every output, including outside recording,
 * so the last figures persist. setState clears them for a new session.
 */
package app.metrics2;

import app.data.MetricSet;
import units.length.AccuracyData;
import app.elapsed.ElapsedDuration;
import app.energy.CaloriesValue;
import app.energy.EnergyValue;
import heartrate.HeartRateValue;
import app.measurement2.EnumMeasurement;
import app.metrics.Metric;
import app.metrics.RideRecorder;
import app.metrics.RideRecorder.RecorderState;
import app.metrics.SessionListenerBase;
import power.PowerValue;
import units.speed.SpeedData;
import kotlin.math.MathKt;
import com.garmin.fit.Gender;
import app.fit.ReservedMesg;
import com.garmin.fit.Sport;
import com.garmin.fit.SubSport;

public final class CaloriesMetric extends SessionListenerBase implements MetricProcessor {
    /**
     * These are the last estimates produced, kept across samples and replaced only when a newer
     * estimate exists.
     */
    public Metric energyValue = null;
    public Metric caloriesValue = null;

    @Override
    public final void setState(RideRecorder.RecordingSettings recordingSettings, Sport ride,
                               SubSport devicePair) {
        energyValue = null;
        caloriesValue = null;
        super.setState(recordingSettings, ride, devicePair);
    }

    @Override
    public final MetricSet process(MetricSet sample) {

        final PowerValue powerAverage = sample.getValueAs(Metric.MetricType.POWER_AVERAGE, PowerValue.class);
        final ElapsedDuration trainingTime = sample.getValueAs(Metric.MetricType.TRAINING_TIME, ElapsedDuration.class);

        final HeartRateValue heartRate = sample.getValueAs(Metric.MetricType.HEARTRATE_AVERAGE, HeartRateValue.class);

        final SpeedData speedAverage = sample.getValueAs(Metric.MetricType.SPEED_AVERAGE, SpeedData.class);

        final AccuracyData ascent = sample.getValueAs(Metric.MetricType.ASCENT, AccuracyData.class);
        final AccuracyData distance = sample.getValueAs(Metric.MetricType.DISTANCE, AccuracyData.class);

        final EnumMeasurement rideStateValue = sample.getValueAs(Metric.MetricType.RIDE_STATE, EnumMeasurement.class);
        if (rideStateValue != null && rideStateValue.value == RecorderState.IN_RIDE_RECORDING) {

            Metric powerCalories = null;
            Metric powerCaloriesInt = null;

            // Energy in kJ from average power over the training time
            if (powerAverage != null && powerAverage.getValue() > 0.0f &&
                    trainingTime != null) {
                final float powerAverageValue = powerAverage.getValue();
                // This is average power in watts × seconds / 1000, which gives kJ. For example,
                // 200 W over 3600 s gives 720.
                int coeffValue = MathKt.roundToInt((trainingTime.getSeconds() * powerAverageValue) / 1000f);
                powerCalories = new Metric(Metric.MetricType.ENERGY, new EnergyValue(coeffValue));
                // When lastMessage equals Sport.CYCLING, the kJ figure is reused directly as the
                // calorie count. That also skips the heart-rate estimate below.
                if (lastMessage == Sport.CYCLING) {
                    powerCaloriesInt = new Metric(Metric.MetricType.CALORIES, new CaloriesValue(coeffValue));
                }
            }

            // Heart-rate based calorie estimate, formula chosen by gender
            if (heartRate != null && heartRate.getValue() > 0 &&
                    trainingTime != null &&
                    state != null && powerCaloriesInt == null) {
                final short heartRateValue = heartRate.getValue();
                final double weight = state.userProfile.getWeight().getValue();
                final short age = state.userProfile.profile.getFieldShortValue(2, 0, 65535);
                final int seconds = MathKt.roundToInt(trainingTime.getSeconds());

                final ReservedMesg fitProfile = state.userProfile.profile;
                // The gender is written back as 1 for female and 2 for male. Any other profile
                // value leaves the previously stored code, and the male check reads that code.
                if (fitProfile.getGender() == Gender.FEMALE) {
                    state.userProfile.gender = 1;
                } else if (fitProfile.getGender() == Gender.MALE) {
                    state.userProfile.gender = 2;
                }
                final boolean isMale = state.userProfile.gender == 2;

                // Partial minutes are truncated, so under 60 s gives 0 calories.
                final int minutes = seconds / 60;
                int coeffValue;
                if (minutes > 0) {
                    final double kCal;
                    if (isMale) {
                        // A per-minute figure is divided by 4.184 and multiplied by whole minutes.
                        // For a male aged 40 at 80 kg and 150 bpm over 30 minutes, (8.068 + 15.904
                        // + 94.635 − 55.0969) / 4.184 × 30 ≈ 455.
                        kCal = (age * 0.2017 + (weight * 0.1988 + (heartRateValue * 0.6309 + -55.0969))) / 4.184 * minutes;
                    } else {
                        kCal = (age * 0.074 + (weight * -0.1263 + (heartRateValue * 0.4472 + -20.4022))) / 4.184 * minutes;
                    }
                    // Negative estimates become 0, and a NaN also fails the comparison and ends up
                    // cast to 0.
                    if (!(kCal < 0.0)) {
                        coeffValue = (int) kCal;
                    } else {
                        coeffValue = 0;
                    }
                } else {
                    coeffValue = 0;
                }

                powerCaloriesInt = new Metric(Metric.MetricType.CALORIES, new CaloriesValue(coeffValue));
            }

            // Running energy estimate from average speed, climb ratio and body weight
            if (powerCalories == null && lastMessage == Sport.RUNNING &&
                    heartRate != null && heartRate.getValue() > 0 &&
                    trainingTime != null && trainingTime.getSeconds() > 0.0f &&
                    speedAverage != null && speedAverage.getValue() > 0.0f &&
                    ascent != null && ascent.getValue() > 0.0f &&
                    distance != null && distance.getValue() > 0.0f) {
                // A positive body weight is required, otherwise the estimate would be zero.
                if (state != null && state.userProfile.getWeight().getValue() > 0.0f) {
                    final double speedKPH = speedAverage.getValue() * 60f;
                    // The speed term is the average speed times 60. With speed 3 (term 180), 100
                    // ascent over 10000 distance, 70 kg and 1800 s, MET = 1.62 + 39.5 = 41.12. Per
                    // minute this gives 41.12 × 70 / 1000 × 5 ≈ 14.39, and over 30 minutes 431,
                    // stored as energy.
                    final double MET = speedKPH * 0.9 * (ascent.getValue() / distance.getValue()) + (0.2 * speedKPH + 3.5);

                    // kcal per minute
                    final double kilocaloriesPerMinute = MET * state.userProfile.getWeight().getValue() / 1000.0 * 5.0;

                    // kcal over the whole training time
                    final double kCal = ((double) trainingTime.getSeconds() / 60.0) * kilocaloriesPerMinute;
                    if (!Double.isInfinite(kCal) && !Double.isNaN(kCal)) {
                        powerCalories = new Metric(Metric.MetricType.ENERGY, new EnergyValue((int) kCal));
                    }
                }
            }

            // When only energy is known, calories take the same number. At this point
            // powerCalories always holds an EnergyValue, so the cast does not produce null.
            if (powerCalories != null && powerCaloriesInt == null) {
                powerCaloriesInt = new Metric(Metric.MetricType.CALORIES, new CaloriesValue(
                        (EnergyValue.class.isInstance(powerCalories.value) ? (EnergyValue) powerCalories.value : null).value
                ));
            }

            if (powerCalories != null) {
                this.energyValue = powerCalories;
            }
            if (powerCaloriesInt != null) {
                this.caloriesValue = powerCaloriesInt;
            }
        }

        // The last known values are always emitted
        final MetricSet output = new MetricSet(sample);
        if (energyValue != null) {
            output.merge(energyValue);
        }
        if (caloriesValue != null) {
            output.merge(caloriesValue);
        }
        return output;
    }
}
