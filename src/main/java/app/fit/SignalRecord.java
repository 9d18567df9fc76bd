/*
 * DeviceStatusMesg subtype that adds one developer field, rssi in dBm with number 12, to the
 * chargeGroup registry, plus empty and copy constructors.
 */
package app.fit;

public class SignalRecord extends DeviceStatusMesg {

    public static final DeveloperFieldRegistry signalMesgType = DeveloperFieldRegistry2.chargeGroup;

    public static final DeveloperField<SignalRecord, Integer> rssi =
            signalMesgType.addField((short) 12, (short) 133, "rssi", "dBm");

    public SignalRecord() {
    }

    public SignalRecord(SignalRecord parentData) {
        super(parentData);
    }
}
