/*
 * An event message with one developer field, number 12 in the shared RSSI group, typed Integer and
 * measured in dBm.
 */
package app.fit;

import com.garmin.fit.Mesg;
import com.garmin.fit.EventMesg;

public class RssiFieldMesg extends EventMesg {
    public static final DeveloperFieldRegistry group = DeveloperFieldRegistry2.rssiGroup;

    public static final DeveloperField<RssiFieldMesg, Integer> rssi =
            group.addField((short)12, (short)133, "rssi", "dBm");

    public RssiFieldMesg() {}

    public RssiFieldMesg(Mesg mesg) {
        super(mesg);
    }
}
