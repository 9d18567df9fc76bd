package com.dorsavia.android.utils;

import com.dorsavia.android.R;

/**
 * Speed units, each with a display string resource and the meters per second in one unit, so
 * multiplying a speed by the factor gives m/s.
 */
public enum SpeedUnit {
    MetersPerSecond(R.string.ms, 1.0),
    /**
     * Example: 36 km/h times 0.277777… gives 10 m/s, the same as dividing by 3.6.
     */
    KilometersPerHour(R.string.kmh, 0.277777777777778),
    MilesPerHour(R.string.mph, 0.447027268663388);
    
    private final int stringResourceId;
    private final double meterPerSecondConversionFactor;

    private SpeedUnit(int stringResourceId, double meterPerSecondConversionFactor) {
        this.stringResourceId = stringResourceId;
        this.meterPerSecondConversionFactor = meterPerSecondConversionFactor;
    }

    public double getMeterPerSecondConversionFactor() {
        return meterPerSecondConversionFactor;
    }

    public int getStringResourceId() {
        return stringResourceId;
    }
}
