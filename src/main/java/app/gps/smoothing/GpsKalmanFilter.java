/*
 * Smooths GPS fixes with an Apache Commons Math Kalman filter over a six-value state: latitude,
 * its rate, longitude, its rate, altitude and an altitude rate. The inner MeasurementModel serves
 * as the filter's process model, with a constant-velocity transition and time-scaled process
 * noise. NoiseModel serves as its measurement model, with an identity observation and a diagonal
 * noise built from mutable fields. Each update call sets the elapsed time, predicts, stores new
 * noise values, then corrects with a vector from createState, filling missing readings from the
 * current estimate.
 */
package app.gps.smoothing;

import org.apache.commons.math3.filter.KalmanFilter;
import org.apache.commons.math3.filter.ProcessModel;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;
import org.apache.commons.math3.util.FastMath;
import logging.Log2;

public final class GpsKalmanFilter
{
    public final MeasurementModel measurement;
    public final KalmanFilter kalmanFilter;
    public final NoiseModel processNoise;
    /**
     * Altitude of the most recent non-null reading; every measurement vector carries it in place
     * of an estimated altitude.
     */
    public double lastObserveAltitude;


    public GpsKalmanFilter(double latitude, double longitude, double altitude, double headingDegrees, double speed, double altitudeNoise,long timeStamp)
    {
        this.lastObserveAltitude = altitude;
        ArrayRealVector state = createState(latitude,longitude,altitude,headingDegrees,speed);
        // NoiseModel must exist first because its measurement noise, diag(1, altitudeNoise, 1,
        // altitudeNoise, 1, 1) from the starting values, becomes MeasurementModel's initial error
        // covariance.
        processNoise = new NoiseModel(altitudeNoise);
        measurement = new MeasurementModel(state, this.processNoise.getMeasurementNoise(),timeStamp);
        kalmanFilter = new KalmanFilter(measurement,processNoise);
    }

    /**
     * Runs one predict/correct step; a null latitude, longitude or speed is replaced from the
     * current estimate and a null altitude by the last observed one.
     */
    public final void update(Double latitude, Double longitude, Double altitude, double headingDegrees, Double speed, double positionNoise, double velocityNoise, double altitudeNoise, long timeNow)
    {
        if (altitude != null)
        lastObserveAltitude = altitude;


        final KalmanFilter kf = kalmanFilter;
        final MeasurementModel model = measurement;
        // Milliseconds since the previous step become seconds: readings 1500 ms apart give scale
        // 1.5, used by getStateTransitionMatrix and getProcessNoise, so it is set before predict.
        model.scale = ((double)(timeNow - model.lastTimestamp)) / (double) 1000.0F;
        model.lastTimestamp = timeNow;
        kf.predict();
        final NoiseModel noiseModel = processNoise;
        // Stored after predict and before correct, which reads getMeasurementNoise, so this call's
        // noise figures weight this correction.
        noiseModel.positionNoise = positionNoise;
        noiseModel.velocityNoise = velocityNoise;
        noiseModel.altitudeNoise = altitudeNoise;

        double lat = (latitude != null) ? (double) latitude : kf.getStateEstimation()[0];
        double lng = (longitude != null) ? (double) longitude : kf.getStateEstimation()[2];
        // Without a speed, the estimated rates are scaled back by the constants createState
        // divides by and combined as a vector length: a latitude rate of 0.0001 times 111120 is
        // 11.112, and with a zero longitude rate the speed is 11.112.
        double spd = (speed != null) ? (double) speed : Math.sqrt(Math.pow(kf.getStateEstimation()[1] * (double) 111120.0F, (double) 2.0F) + Math.pow(Math.cos(Math.toRadians(kf.getStateEstimation()[0])) * 111319.488 * kf.getStateEstimation()[3], (double) 2.0F));
        ArrayRealVector vector = createState(lat,lng,lastObserveAltitude,headingDegrees,spd);


        try
        {
            kf.correct(vector);
        }
        catch (Exception e)
        {
            // A failing correction is logged with every input and not rethrown, so the caller sees
            // a normal return.
            Log2.error("GpsKalmanFilter","There was a problem when stepping through the Kalman filter" + " latitude: " + lat + " longitude: " + lng + " lastObserveAltitude: " + lastObserveAltitude + " headingDegrees: " + headingDegrees + " speed: " + spd + " vector: " + vector,e);
        }


    }
    /**
     * Splits speed along the compass heading into a latitude rate (speed times cos(heading) over
     * 111120) and a longitude rate (speed times sin(heading) over 111319.488 times cos(latitude)).
     * Heading 0 with speed 11.112 gives a latitude rate of 0.0001 and a longitude rate of 0; the
     * altitude rate is always 0.
     */
    public static ArrayRealVector createState(double latitude, double longitude, double altitude, double heading, double speed)
    {
        double[] state = new double[]{latitude, Math.cos(Math.toRadians(heading)) * speed / 111120.0, longitude, Math.sin(Math.toRadians(heading)) * speed / (Math.cos(Math.toRadians(latitude)) * 111319.488), altitude, (double) 0.0F};
        return new ArrayRealVector(state, true);
    }



    public final class MeasurementModel implements ProcessModel
    {
        /**
         * Elapsed seconds for the current step; stays 1.0 until the first update.
         */
        public double scale = 1.0D;

        public final RealVector initialState;

        public final RealMatrix covariance;

        /**
         * Time of the previous step in milliseconds; update derives scale from it, then overwrites
         * it.
         */
        public long lastTimestamp;


        public MeasurementModel(ArrayRealVector initialState, RealMatrix covariance, long timestamp)
        {
            this.initialState = initialState;
            this.covariance = covariance;
            this.lastTimestamp = timestamp;
        }

        /** Constant-velocity transition over one elapsed-time scale: each value advances by its rate. */
        @Override
        public final RealMatrix getStateTransitionMatrix()
        {
            RealMatrix transition = MatrixUtils.createRealIdentityMatrix(6);
            // Each value at an even index gains scale times the rate after it: with scale 2,
            // latitude advances by twice the latitude rate.
            for (int i = 0; i < 6; i += 2)
                transition.setEntry(i, i + 1, this.scale);
            return transition;
        }

        @Override
        public final RealMatrix getControlMatrix()
        {
            // No control input is modelled; update calls predict without one.
            return null;
        }

        @Override
        public final RealVector getInitialStateEstimate()
        {
            return initialState;
        }

        @Override
        public final RealMatrix getInitialErrorCovariance()
        {
            return covariance;
        }

        public final double scaledVariance(double exponent, double divisor)
        {
            // With scale 2, exponent 4 and divisor 4 this gives 16 / 4 * 0.0625 = 0.25.
            return FastMath.pow(this.scale, exponent) / divisor * 0.0625D;
        }

        @Override
        public final RealMatrix getProcessNoise()
        {
            // Three identical uncoupled 2x2 blocks, one per value/rate pair, of [[s^4/4, s^3/2],
            // [s^3/2, s^2]] times 0.0625; at s = 1 a block is [[0.015625, 0.03125], [0.03125,
            // 0.0625]].
            double[][] rows = new double[][]{{scaledVariance((double) 4.0F, (double) 4.0F), scaledVariance((double) 3.0F, (double) 2.0F), (double) 0.0F, (double) 0.0F, (double) 0.0F, (double) 0.0F}, {this.scaledVariance((double) 3.0F, (double) 2.0F), this.scaledVariance((double) 2.0F, (double) 1.0F), (double) 0.0F, (double) 0.0F, (double) 0.0F, (double) 0.0F}, {(double) 0.0F, (double) 0.0F, this.scaledVariance((double) 4.0F, (double) 4.0F), this.scaledVariance((double) 3.0F, (double) 2.0F), (double) 0.0F, (double) 0.0F}, {(double) 0.0F, (double) 0.0F, this.scaledVariance((double) 3.0F, (double) 2.0F), this.scaledVariance((double) 2.0F, (double) 1.0F), (double) 0.0F, (double) 0.0F}, {(double) 0.0F, (double) 0.0F, (double) 0.0F, (double) 0.0F, this.scaledVariance((double) 4.0F, (double) 4.0F), this.scaledVariance((double) 3.0F, (double) 2.0F)}, {(double) 0.0F, (double) 0.0F, (double) 0.0F, (double) 0.0F, this.scaledVariance((double) 3.0F, (double) 2.0F), this.scaledVariance((double) 2.0F, (double) 1.0F)}};
            return MatrixUtils.createRealMatrix(rows);
        }
    }


    public final class NoiseModel implements org.apache.commons.math3.filter.MeasurementModel
    {
        /**
         * Identity matrix returned as the measurement matrix, so each measurement value observes
         * the matching state value directly.
         */
        public final RealMatrix initialCovariance;
        /**
         * Mutable so update can change the measurement noise before each correction.
         */
        public double positionNoise;
        public double velocityNoise;
        public double altitudeNoise;

        public NoiseModel(double altitudeNoise)
        {
            this.initialCovariance = MatrixUtils.createRealMatrix(new double[][] {{1.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D}, {0.0D, 1.0D, 0.0D, 0.0D, 0.0D, 0.0D}, {0.0D, 0.0D, 1.0D, 0.0D, 0.0D, 0.0D}, {0.0D, 0.0D, 0.0D, 1.0D, 0.0D, 0.0D}, {0.0D, 0.0D, 0.0D, 0.0D, 1.0D, 0.0D}, {0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 1.0D}});
            this.positionNoise = 1.0D;
            this.velocityNoise = 1.0D;
            this.altitudeNoise = altitudeNoise;
        }

        @Override
        public final RealMatrix getMeasurementMatrix()
        {
            return initialCovariance;
        }

        @Override
        public final RealMatrix getMeasurementNoise()
        {
            // Diagonal with no correlations: indices 0 and 2 take positionNoise, 1 and 3
            // altitudeNoise, 4 and 5 velocityNoise; a new matrix is built on each call.
            double[][] rows = {new double[]{this.positionNoise, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D}, new double[]{0.0D, this.altitudeNoise, 0.0D, 0.0D, 0.0D, 0.0D}, new double[]{0.0D, 0.0D, this.positionNoise, 0.0D, 0.0D, 0.0D}, new double[]{0.0D, 0.0D, 0.0D, this.altitudeNoise, 0.0D, 0.0D}, new double[]{0.0D, 0.0D, 0.0D, 0.0D, this.velocityNoise, 0.0D}, new double[]{0.0D, 0.0D, 0.0D, 0.0D, 0.0D, this.velocityNoise}};
            return MatrixUtils.createRealMatrix(rows);
        }


    }





}
