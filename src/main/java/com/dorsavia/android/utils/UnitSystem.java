package com.dorsavia.android.utils;

import com.dorsavia.android.R;

/**
 * Groups the units used together in one measurement system: a display string resource plus
 * distance, elevation, speed and weight units. Callers pick a system once and read each unit from
 * it.
 */
public enum UnitSystem {
    /**
     * Metric pairs kilometers for distance with meters for elevation, km/h for speed and kilograms
     * for weight.
     */
    Metric(R.string.metricKm, LengthUnit.Kilometers, LengthUnit.Meters, SpeedUnit.KilometersPerHour, MassUnit.Kilograms),
    /**
     * Imperial uses miles, feet, mph and pounds. For example, a 5,000 meter distance shown in
     * miles is 5000 / 1609.344, about 3.11.
     */
    Imperial(R.string.imperialMi, LengthUnit.Miles, LengthUnit.Feet, SpeedUnit.MilesPerHour, MassUnit.Pounds);

    
    private final int stringResourceId;
    private final LengthUnit distanceUnit;
    private final LengthUnit elevationUnit;
    private final SpeedUnit speedUnit;
    private final MassUnit weightUnit;

    private UnitSystem(int stringResourceId, LengthUnit distanceUnit, LengthUnit elevationUnit, SpeedUnit speedUnit, MassUnit weightUnit) {
        this.stringResourceId = stringResourceId;
        this.distanceUnit = distanceUnit;
        this.elevationUnit = elevationUnit;
        this.speedUnit = speedUnit;
        this.weightUnit = weightUnit;
    }

    public LengthUnit getDistanceUnit() {
        return distanceUnit;
    }

    public LengthUnit getElevationUnit() {
        return elevationUnit;
    }

    public SpeedUnit getSpeedUnit() {
        return speedUnit;
    }

    public int getStringResourceId() {
        return stringResourceId;
    }

    public MassUnit getWeightUnit() {
        return weightUnit;
    }
}
