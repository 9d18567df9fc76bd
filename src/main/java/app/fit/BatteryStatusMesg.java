/*
 * On class load, registers seven developer fields, numbered 0 to 6, in the shared sensor registry
 * and keeps that registry as fieldDefinitions.
 */
package app.fit;

public final class BatteryStatusMesg extends RssiFieldMesg {
    public static final DeveloperFieldRegistry fieldDefinitions;

    static {
        // Because the registry is shared, a field number or name already taken there makes
        // registerField refuse the new field and addField only log the error.
        DeveloperFieldRegistry registry = DeveloperFieldRegistry2.sensorGroup;
        fieldDefinitions = registry;
        registry.addField((short) 0, (short) 2, "flags", null);
        registry.addField((short) 1, (short) 2, "type", null);
        registry.addField((short) 2, (short) 132, "peakg", "g");
        registry.addField((short) 3, (short) 132, "peakr", "r");
        registry.addField((short) 4, (short) 132, "peakra", "a");
        registry.addField((short) 5, (short) 134, "version", null);
        registry.addField((short) 6, (short) 2, "charge", "%");
    }
}
