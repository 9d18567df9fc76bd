/*
 * Extends SignalRecord with e-bike settings stored as developer fields in two shared groups,
 * battery and smart control; the static block adds those fields when the class initializes. Device
 * type 20 is set once in the constructor, and the public setter is overridden to ignore later
 * calls.
 */
package app.fit;

public final class EBikeSettingsMesg extends SignalRecord {
    public static final DeveloperFieldRegistry group2 = DeveloperFieldRegistry2.batteryGroup;

    public static final DeveloperField<EBikeSettingsMesg, String> group2BatteryOnefield;

    public static final DeveloperField<EBikeSettingsMesg, String> group2BatteryTwofield;

    public static final DeveloperField<EBikeSettingsMesg, String> group2BikeSerialfield;

    public static final DeveloperField<EBikeSettingsMesg, Long> group2FirmwareIdfield;

    public static final DeveloperField<EBikeSettingsMesg, Integer> group2AcceleratefeelField;

    public static final DeveloperField<EBikeSettingsMesg, Short> group2CadenceControlField;

    public static final DeveloperField<EBikeSettingsMesg, String> group2MotorSerialfield;

    public static final DeveloperFieldRegistry smartControlGroup2;

    public EBikeSettingsMesg() {
        // Calls the superclass setter directly, because this class's own override discards values.
        super.setDeviceType(Short.valueOf((short)20));
    }

    // ignores later changes; the value is set once in the constructor
    @Override
    public final void setDeviceType(Short value) {}

    /**
     * Accepts 0 to 100 inclusive, so 101 or -1 is ignored; a value equal to the stored one is not
     * written again.
     */
    public final void setCadenceControl(short value) {
        if (value < 0 || value > 100)
            return;
        Short cadence = group2CadenceControlField.getValue(this);
        if (cadence == null || !cadence.equals(Short.valueOf(value)))
            group2CadenceControlField.setValue(Short.valueOf(value), this);
    }

    static {
        // Battery-group numbers 6 and 7 are not used here; typed handles cover fields 0 to 5 and
        // 8, while available_assist_modes and every smart-control field are added without one.
        group2BatteryOnefield = group2.addField((short)0, (short)7, "battery1_serial_number", null);
        group2BatteryTwofield = group2.addField((short)1, (short)7, "battery2_serial_number", null);
        group2BikeSerialfield = group2.addField((short)2, (short)7, "bike_serial_number", null);
        group2FirmwareIdfield = group2.addField((short)3, (short)134, "firmware_bundle_id", null);
        group2AcceleratefeelField = group2.addField((short)4, (short)132, "acceleration_response", null);
        group2CadenceControlField = group2.addField((short)5, (short)2, "cadence_control", null);
        group2MotorSerialfield = group2.addField((short)8, (short)7, "motor_serial_number", null);
        group2.addField((short)9, (short)7, "available_assist_modes", null);
        // The smart-control fields go into a second shared group and are numbered from 0 again,
        // which does not clash with the battery group's numbers.
        smartControlGroup2 = DeveloperFieldRegistry2.smartControlGroup;
        smartControlGroup2.addField((short)0, (short)2, "smart_control_target_soc", "%");
        smartControlGroup2.addField((short)1, (short)132, "smart_control_remaining_distance", "km");
        smartControlGroup2.addField((short)2, (short)132, "smart_control_remaining_elevation", "m");
        smartControlGroup2.addField((short)3, (short)132, "smart_control_remaining_time", "s");
        smartControlGroup2.addField((short)4, (short)132, "smart_control_hr_min_support", "%");
        smartControlGroup2.addField((short)5, (short)2, "smart_control_hr_target", "bpm");
    }
}
