/*
 * Base for sensor data sources that, during a ride, emit a device-info record built from a shared
 * template, followed by the messages of the superclass. getMessages first refreshes the template
 * through buildDeviceInfo, which fills it from subclass hooks. It then adds a timestamped copy
 * only when sensorStatus is positive and the record differs from lastSent. onStart clears lastSent
 * so the record goes out again, and onStop zeroes sensorStatus. sendStatus hands a timeout event
 * message to queueMessage.
 */
package app.metrics;

import app.datasource.AbstractDataSource;
import app.datasource.DataSourceType;
import app.fit.DeveloperField;
import app.fit.DeviceStatusMesg;
import app.fit.EBikeSettingsMesg;
import app.fit.FitMessageFactory;
import app.fit.RssiFieldMesg;
import app.fit.SignalRecord;
import com.garmin.fit.Event;
import com.garmin.fit.Mesg;
import com.garmin.fit.SourceType;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSensor extends AbstractDataSource {
    /**
     * Written in place by each buildDeviceInfo call; getMessages works on a new SignalRecord built
     * from it rather than on the template itself.
     */
    public final SignalRecord template;
    /**
     * Last record emitted, compared with each fresh copy to skip unchanged ones; onStart resets it
     * to null.
     */
    public SignalRecord lastSent = null;

    /**
     * Gates output: getMessages emits a device record and sendStatus queues a message only while
     * this is above zero.
     */
    public short sensorStatus = 0;

    public AbstractSensor() {
        this(null, 5000);
    }

    /**
     * getSourceType runs here, before subclass field initialisers, so overrides must not rely on
     * instance fields; with a null defMesg, EBIKE sources get an EBikeSettingsMesg and the rest a
     * plain SignalRecord.
     */
    public AbstractSensor(EBikeSettingsMesg defMesg,int timeoutMs) {
        super(timeoutMs);
        SignalRecord info = defMesg;
        if (defMesg == null) {
            if (getSourceType() == DataSourceType.EBIKE) {
                info = new EBikeSettingsMesg();
            } else {
                info = new SignalRecord();
            }
        }
        template = info;
    }

    @Override
    public final List<Mesg> getMessages(long timestamp, RideRecorder.RecorderState state) {
        // in case the message needs to be updated
        buildDeviceInfo();
        SignalRecord deviceInfo = new SignalRecord(template);
        ArrayList<Mesg> messages = new ArrayList<>();
        if (!state.isInRide()) return messages;
        // A disconnected sensor still passes through here while pendingMessages holds entries, so
        // queued status messages can still be delivered.
        if (isConnected() || !pendingMessages.isEmpty()) {
            // Example: right after onStart, lastSent is null and sensorStatus is 1, so the record
            // is sent; the next call with an unchanged template compares equal and is skipped.
            if (sensorStatus > 0 &&
                    !FitMessageFactory.messagesEqual(lastSent, deviceInfo)) {
                lastSent = deviceInfo;
                // The timestamp goes on a separate record, not on deviceInfo, which is the one
                // kept as lastSent.
                Mesg signal = new SignalRecord(deviceInfo);
                signal.setFieldValue(253, 0, FitMessageFactory.toDateTime(timestamp).getTimestamp(), 65535);
                messages.add(signal);
            }
            // Superclass messages always follow the device record.
            messages.addAll(super.getMessages(timestamp, state));
        }
        return messages;
    }

    @Override
    public final void onStart() {
        // make sure we send deviceInfo the first time through
        lastSent = null;
        clearState();
    }

    @Override
    public final void onStop() {
        // Until a subclass sets this positive again, no device record or status message is
        // produced.
        sensorStatus = 0;
        resetSession();
    }


    public abstract void clearState();

    public abstract void resetSession();

    public abstract void fillDeviceInfo();

    public abstract String getProductName();

    /**
     * Runs after the serial number and before the transport, battery and product id writes, so
     * those later writes win on shared fields.
     */
    public abstract void fillExtraFields();

    public abstract int getProductId();

    public abstract String getSerialNumber();

    public abstract BatteryStatus getBatteryStatus();

    public abstract short getBatteryPercent();

    /**
     * Updates the device info template from the connected sensor.
     */
    public final void buildDeviceInfo() {
        // When disconnected the template keeps its previous values.
        if (isConnected()) {
            String productName = getProductName();
            SignalRecord signal = template;
            signal.setProductName(productName);
            fillDeviceInfo();
            signal.setFieldValue(2, 0, 63, 65535);
            // map the source type to a device type code
            DataSourceType sourceType = getSourceType();
            int deviceType;
            if (sourceType != null) {
                // Keyed on ordinal, so the mapping follows the declaration order of
                // DataSourceType. Example: ordinal 2 gives 123, ordinals 1 and 14 give 11, and an
                // unlisted ordinal such as 7, or a null type, gives 17.
                switch (sourceType.ordinal()) {
                    case 1:
                    case 14: {
                        deviceType = 11;
                        break;
                    }
                    case 2: {
                        deviceType = 123;
                        break;
                    }
                    case 3: {
                        deviceType = 122;
                        break;
                    }
                    case 4: {
                        deviceType = 121;
                        break;
                    }
                    case 5: {
                        deviceType = 124;
                        break;
                    }
                    case 6: {
                        deviceType = 120;
                        break;
                    }
                    case 8:
                    case 9:
                    case 13: {
                        deviceType = 25;
                        break;
                    }
                    case 10: {
                        deviceType = 16;
                        break;
                    }
                    case 11: {
                        deviceType = 20;
                        break;
                    }
                    default: {
                        deviceType = 17;
                        break;
                    }
                }
            } else {
                deviceType = 17;
            }
            signal.setDeviceType((short) deviceType);
            // Copying the status on each build means a status change makes the template differ
            // from lastSent and triggers a resend.
            signal.setFieldValue(0, 0, sensorStatus, 65535);
            signal.setDescriptor(getId());
            String serialNumber = getSerialNumber();
            signal.setFieldValue(27, 0, serialNumber, 65535);
            fillExtraFields();

            // The transport is set to BLUETOOTH_LOW_ENERGY whatever the source type.
            signal.setSourceType(Transport.toGarminType(Transport.BLUETOOTH_LOW_ENERGY));
            // See if the fields are set.
            BatteryStatus status = getBatteryStatus();
            // A null status leaves any earlier value in the template.
            if (status != null) {
                signal.setFieldValue(11, 0, BatteryStatus.toRawValue(status), 65535);
            }
            // Only 1 to 100 is written, and only when it differs from the stored charge: 0 and 150
            // are both skipped.
            if( getBatteryPercent() > 0 ) {
                short battPct = getBatteryPercent();
                if( battPct >= 0 && battPct <= 100 ) {
                    final DeveloperField<DeviceStatusMesg,Short> field = DeviceStatusMesg.charge;
                    Short p = field.getValue(signal);
                    if( p == null || !p.equals(battPct) )
                        field.setValue(battPct,signal);
                }
            }
            // Only a positive id is written, into the SignalRecord.rssi field.
            if (getProductId() > 0) {
                int productIdVal = getProductId();
                if (productIdVal != 0) {
                    SignalRecord.rssi.setValue(productIdVal, signal);
                }
            }
        }
    }

    /**
     * Does nothing unless sensorStatus is positive; the timestamp comes from the wall clock, not
     * from a ride timestamp.
     */
    public final void sendStatus(int status) {
        if (sensorStatus > 0) {
            long currentTime = System.currentTimeMillis();
            int productIdVal = getProductId();
            RssiFieldMesg rssiMesg = new RssiFieldMesg();
            rssiMesg.setTimestamp(FitMessageFactory.toDateTime(currentTime));
            rssiMesg.setEvent(Event.COMM_TIMEOUT);
            rssiMesg.setFieldValue(13, 0, sensorStatus, 65535);
            rssiMesg.setFieldValue(3, 0, status, 0x13);
            if (productIdVal != 0) {
                RssiFieldMesg.rssi.setValue(productIdVal,rssiMesg);
            }

            queueMessage(rssiMesg);
        }
    }

    /**
     * Raw codes 1 to 7 go into template field 11 through toRawValue, so NEW becomes 1.
     */
    public enum BatteryStatus {
        NEW((short) 1),
        GOOD((short) 2),
        OK((short) 3),
        LOW((short) 4),
        CRITICAL((short) 5),
        CHARGING((short) 6),
        UNKNOWN((short) 7);
        private final short rawValue;

        BatteryStatus(short rawValue) {
            this.rawValue = rawValue;
        }

        public static short toRawValue(BatteryStatus z) {
            return z.rawValue;
        }

    }

    /**
     * Each constant maps one to one onto the library SourceType of the same name.
     */
    public enum Transport {
        ANT(SourceType.ANT),
        ANTPLUS(SourceType.ANTPLUS),
        BLUETOOTH(SourceType.BLUETOOTH),
        BLUETOOTH_LOW_ENERGY(SourceType.BLUETOOTH_LOW_ENERGY),
        WIFI(SourceType.WIFI),
        LOCAL(SourceType.LOCAL),
        INVALID(SourceType.INVALID);


        private final SourceType garminType;

        Transport(SourceType garminType) {
            this.garminType = garminType;
        }

        public static SourceType toGarminType(Transport t) {
            return t.garminType;
        }
    }
}
