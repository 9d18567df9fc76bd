/*
 * Builds the device-info message that describes the recorder at the start of a ride and adds
 * filter and auto-pause settings as developer fields. The constructor writes standard fields by
 * number from the configuration, the clock, the platform build and fixed values. It then fills
 * developer fields from the recording settings and, when a configuration is given, from fixed
 * filter constants. Its fields share the charge group with DeviceStatusMesg, whose initialization
 * runs first, so this class numbers its own fields from 3 upward.
 */
package app.fit;

import android.os.Build;

import app.metrics.RideRecorder;
import com.garmin.fit.Mesg;
import com.garmin.fit.SourceType;

public final class FilterSettingsMesg extends DeviceStatusMesg {
    /**
     * Same object as DeviceStatusMesg.group, so fields 0 to 2 there and 3 to 11 here must stay
     * distinct.
     */
    public static final DeveloperFieldRegistry group3 = DeveloperFieldRegistry2.chargeGroup;

    public static final DeveloperField<FilterSettingsMesg, Short> smoothingFilterField = defineField((short)3, (short)2, "smoothingFilter", null);

    public static final DeveloperField<FilterSettingsMesg, Short> horizontalSmoothingBypassField = defineField((short)4, (short)2, "horizontalSmoothingBypass", "m");

    public static final DeveloperField<FilterSettingsMesg, Short> horizontalDiscardField = defineField((short)5, (short)2, "horizontalDiscard", "m");

    public static final DeveloperField<FilterSettingsMesg, Short> verticalSmoothingBypassField = defineField((short)6, (short)2, "verticalSmoothingBypass", "m");

    public static final DeveloperField<FilterSettingsMesg, Short> verticalDiscardField = defineField((short)7, (short)2, "verticalDiscard", "m");

    public static final DeveloperField<FilterSettingsMesg, Float> lowSpeedFilterField = defineField((short)8, (short)136, "lowSpeedFilter", "m/s");

    public static final DeveloperField<FilterSettingsMesg, Boolean> autopauseEnabledField = defineField((short)9, (short)13, "autopauseEnabled", "s");

    public static final DeveloperField<FilterSettingsMesg, Short> autopauseAfterField = defineField((short)10, (short)2, "autopauseAfter", "s");

    public static final DeveloperField<FilterSettingsMesg, Float> maxDistanceField = defineField((short)11, (short)136, "maxDistance", "m");

    public FilterSettingsMesg(RideRecorder.Configuration2 configuration, RideRecorder.RecordingSettings settings, long timeInMillis) {
        setFieldValue(0, 0, (short)0, 65535);
        setSourceType(SourceType.LOCAL);
        // Without a configuration, field 2 falls back to 63.
        setFieldValue(2, 0, (configuration != null) ? configuration.recorderSettings.defaultValue : 63, 65535);
        // The creation time goes through FitMessageFactory.toDateTime, which reads it as epoch
        // milliseconds.
        setFieldValue(253, 0, FitMessageFactory.toDateTime(timeInMillis).getTimestamp(), 65535);
        setFieldValue(5, 0, 40801.0F, 65535);
        setFirmware("RRA-4.8.1");
        try {
            // The platform SDK level is narrowed to short; any exception while setting it leaves
            // field 6 unset.
            setFieldValue(6, 0, (short) Build.VERSION.SDK_INT, 65535);
        } catch (Exception exception) {}
        // The recorder name falls back to a fixed default when missing or empty; field 27 appends
        // " on " plus the device brand and model to it.
        String recorderName;
        if (configuration != null && configuration.recorderSettings.name != null
                && !configuration.recorderSettings.name.isEmpty())
            recorderName = configuration.recorderSettings.name;
        else
            recorderName = "Ride Recorder Android";
        String build = recorderName + " on " + Build.BRAND + " " + Build.MODEL;
        setFieldValue(27, 0, build, 65535);
        setFieldValue(19, 0, recorderName, 65535);
        setSourceType(SourceType.LOCAL);
        if (settings != null) {
            boolean autoPause = settings.autoPause;
            autopauseEnabledField.setValue(Boolean.valueOf(autoPause), this);
            // The filter mode is stored by its raw value and only when set; auto-pause is written
            // whenever settings are present.
            if (settings.filterMode != null)
                smoothingFilterField.setValue(settings.filterMode.getRawValue(), this);
        }
        if (configuration != null) {
            RideRecorder.Configuration2.DeviceSettings device = configuration.recorderSettings;
            Integer min = device.minValue;
            if (min != null)
                setFieldValue(4, 0, min, 65535);
            Integer max = device.maxValue;
            // maxValue goes to field 3 as a long and also becomes the deviceId string, so 1234
            // gives deviceId "1234".
            if (max != null) {
                setFieldValue(3, 0, (long) max.intValue(), 65535);
                setDeviceId(max.toString());
            }
            // The float constants are truncated to whole numbers, 10.0F to 10 and 199.0F to 199,
            // before boxing; these filter values do not come from the configuration but are
            // written only when one is present.
            Short on = Short.valueOf((short)(int)10.0F);
            if (on.shortValue() >= 0)
                horizontalSmoothingBypassField.setValue(on, this);
            Short discardHoriz = Short.valueOf((short)(int)199.0F);
            if (discardHoriz.shortValue() >= 0)
                horizontalDiscardField.setValue(discardHoriz, this);
            Short bypassVert = Short.valueOf((short)(int)2.0F);
            if (bypassVert.shortValue() >= 0)
                verticalSmoothingBypassField.setValue(bypassVert, this);
            Short discardVert = Short.valueOf((short)(int)19.0F);
            if (discardVert.shortValue() >= 0)
                verticalDiscardField.setValue(discardVert, this);
            Float lowSpeedValue = Float.valueOf(0.4F);
            lowSpeedFilterField.setValue(lowSpeedValue, this);
            Float maxValue = Float.valueOf(55.0F);
            maxDistanceField.setValue(maxValue, this);
            Short autopauseValue = Short.valueOf((short)3);
            autopauseAfterField.setValue(autopauseValue, this);
        }
    }

    public FilterSettingsMesg(Mesg mesg) {
        super(mesg);
    }

    /**
     * Generic, so each field handle is typed with this class as owner and with the caller's value
     * type; the field goes into the shared charge group.
     */
    public static <U> DeveloperField<FilterSettingsMesg, U> defineField(short fieldNum, short baseType, String name, String units) {
        return group3.addField(fieldNum, baseType, name, units);
    }
}
