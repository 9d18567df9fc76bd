/*
 * Adds three developer fields in the charge group, numbered 0 to 2, to the standard device-info
 * message, with setters that write the two string fields only when the value changes.
 */
package app.fit;

import com.garmin.fit.Mesg;
import com.garmin.fit.DeviceInfoMesg;

public class DeviceStatusMesg extends DeviceInfoMesg {
    public static final DeveloperFieldRegistry group = DeveloperFieldRegistry2.chargeGroup;

    public static final DeveloperField<DeviceStatusMesg, Short> charge = group.addField((short)0, (short)2, "charge", "%");

    public static final DeveloperField<DeviceStatusMesg, String> deviceId = group.addField((short)1, (short)7, "deviceId", null);

    public static final DeveloperField<DeviceStatusMesg, String> firmware = group.addField((short)2, (short)7, "firmware", null);

    public DeviceStatusMesg() {}

    public DeviceStatusMesg(Mesg mesg) {
        super(mesg);
    }

    public final void setDeviceId(String deviceId) {
        // Null or blank ids are ignored; the stored value is compared with the untrimmed argument
        // but written trimmed, so " abc " is written again as "abc" even when "abc" is already
        // stored.
        if (deviceId == null || deviceId.trim().length() <= 0)
            return;
        String deviceIdValue = DeviceStatusMesg.deviceId.getValue(this);
        if (deviceIdValue == null || !deviceIdValue.equals(deviceId))
            DeviceStatusMesg.deviceId.setValue(deviceId.trim(), this);
    }

    public final void setFirmware(String firmware) {
        // Same rules as setDeviceId.
        if (firmware == null || firmware.trim().length() <= 0)
            return;
        String firmwareVal = DeviceStatusMesg.firmware.getValue(this);
        if (firmwareVal == null || !firmwareVal.equals(firmware))
            DeviceStatusMesg.firmware.setValue(firmware.trim(), this);
    }
}
