package app.metrics3;

import app.metrics.RideRecorder.Configuration2;

/**
 * Hysteresis state for counting ascent and descent from filtered altitude.
 */
public final class AltitudeState {
    
    public final Configuration2 settings;

    /**
     * Vertical range the filtered altitude must leave to count as a climb or descent.
     */
    public float smoothingWindow = 10f;

    /**
     * True if we were last climbing
     */
    public boolean climbing = false;

    /**
     * Ascent total
     */
    public float ascentTotal = 0f;

    /**
     * Descent total
     */
    public float descentTotal = 0f;

    public Float lastAltitude = null;

    /**
     * Lower (descent) and upper (climb) altitude bounds
     */
    public float[] altitudeBounds = null;

    public AltitudeState(Configuration2 settings) {
        this.settings = settings;
        smoothingWindow = 10f;
    }
}
