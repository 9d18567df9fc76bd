/*
 * Length units, each with a display string resource and the number of meters in one unit. Multiply
 * a value by the factor to get meters, or divide meters by it to convert back.
 */
package com.dorsavia.android.utils;

import com.dorsavia.android.R;

public enum LengthUnit {
    MilliMeters(R.string.mm, 0.001),
    /**
     * Example: 10 inches times 0.0254 gives 0.254 meters.
     */
    Inches(R.string.in, 0.0254),
    Meters(R.string.m, 1.0),
    Feet(R.string.ft, 0.3048),
    Kilometers(R.string.km, 1000.0),
    Miles(R.string.mi, 1609.344);
    
    private final int stringResourceId;
    private final double meterConversionFactor;

    
    LengthUnit(int stringResourceId, double meterConversionFactor) {
        this.stringResourceId = stringResourceId;
        this.meterConversionFactor = meterConversionFactor;
    }

    public double getMeterConversionFactor() {
        return meterConversionFactor;
    }

    public int getStringResourceId() {
        return stringResourceId;
    }
}
