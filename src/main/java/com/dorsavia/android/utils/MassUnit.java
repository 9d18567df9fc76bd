/*
 * Mass units, each with a display string resource and the kilograms in one unit; only the factor
 * has a getter.
 */
package com.dorsavia.android.utils;

import com.dorsavia.android.R;

public enum MassUnit {
    /**
     * Example: 150 pounds times 0.453592 gives about 68.04 kilograms.
     */
    Pounds(R.string.lbs, 0.453592),
    Kilograms(R.string.kg, 1.0);
    
    
    private final int stringResourceId;
    private final double kilogramConversionFactor;

    private MassUnit(int stringResourceId, double kilogramConversionFactor) {
        this.stringResourceId = stringResourceId;
        this.kilogramConversionFactor = kilogramConversionFactor;
    }

    public double getKilogramConversionFactor() {
        return kilogramConversionFactor;
    }
}
