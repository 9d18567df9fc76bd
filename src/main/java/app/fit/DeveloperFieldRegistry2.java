/*
 * Keeps one registry per developer-data index and collects the FIT messages that describe them.
 * The static groups are single objects that the message classes fill with fields during their own
 * class initialization. The constructor reads each class's group field, which runs that
 * initialization, and then registers the group. registerGroup adds a new index, merges fields into
 * an existing group with the same field-2 value, or rejects a clash. getFieldDescriptions reads
 * the result back as messages.
 */
package app.fit;

import com.garmin.fit.Mesg;
import logging.Log2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class DeveloperFieldRegistry2 {
    public static final DeveloperFieldRegistry groupZero;

    /**
     * Several message classes point at the same group object, such as chargeGroup for both
     * DeviceStatusMesg and FilterSettingsMesg, so their field numbers must not overlap.
     */
    public static final DeveloperFieldRegistry chargeGroup;

    public static final DeveloperFieldRegistry sensorGroup;

    public static final DeveloperFieldRegistry rssiGroup;

    public static final DeveloperFieldRegistry batteryGroup;

    public static final DeveloperFieldRegistry controlGroup;

    public static final DeveloperFieldRegistry otherGroup;

    public static final DeveloperFieldRegistry smartControlGroup;

    public static final DeveloperFieldRegistry accumulatorGroup;

    /**
     * Keyed by developer-data index; as a ConcurrentHashMap it yields groups in no fixed order.
     */
    public final ConcurrentHashMap<Short, DeveloperFieldRegistry> fieldGroups = new ConcurrentHashMap<>();

    /**
     * Starts at -1; after construction it holds the largest registered index, or stays -1 if no
     * group was registered.
     */
    public final AtomicInteger customIndex = new AtomicInteger(-1);

    static {
        groupZero = new DeveloperFieldRegistry((short) 0, 302);
        chargeGroup = new DeveloperFieldRegistry((short) 1, 302);
        sensorGroup = new DeveloperFieldRegistry((short) 2, 63);
        rssiGroup = new DeveloperFieldRegistry((short) 3, 302);
        batteryGroup = new DeveloperFieldRegistry((short) 4, 63);
        controlGroup = new DeveloperFieldRegistry((short) 5, 63);
        otherGroup = new DeveloperFieldRegistry((short) 6, 63);
        smartControlGroup = new DeveloperFieldRegistry((short) 7, 63);
        accumulatorGroup = new DeveloperFieldRegistry((short) 8, 302);
    }

    public DeveloperFieldRegistry2() {
        try {
            // Reading a class's static group field runs that class's initialization, so its
            // addField calls are done before registration; each registration has its own try, so
            // one failure is logged and the rest still run.
            registerGroup(AccumulatorFieldMesg.group);
        } catch (DeveloperFieldException e) {
            Log2.logError(AccumulatorFieldMesg.class
                    .getSimpleName(), "Failed to register internally defined Developer Fields", e);
        }
        try {
            registerGroup(TrackPoint.recordMesgType);
        } catch (DeveloperFieldException e) {
            Log2.logError(TrackPoint.class
                    .getSimpleName(), "Failed to register internally defined Developer Fields", e);
        }
        try {
            registerGroup(TrackPoint.ebikeMesgType);
        } catch (DeveloperFieldException e) {
            Log2.logError(TrackPoint.class
                    .getSimpleName(), "Failed to register internally defined Developer Fields", e);
        }
        try {
            registerGroup(RssiFieldMesg.group);
        } catch (DeveloperFieldException e) {
            Log2.logError(RssiFieldMesg.class
                    .getSimpleName(), "Failed to register internally defined Developer Fields", e);
        }
        try {
            registerGroup(DeviceStatusMesg.group);
        } catch (DeveloperFieldException e) {
            Log2.logError(DeviceStatusMesg.class
                    .getSimpleName(), "Failed to register internally defined Developer Fields", e);
        }
        // FilterSettingsMesg.group3 is the same chargeGroup object as DeviceStatusMesg.group, so
        // its fields, numbered 3 to 11, already sit in that group.
        try {
            registerGroup(FilterSettingsMesg.group3);
        } catch (DeveloperFieldException e) {
            Log2.logError(FilterSettingsMesg.class
                    .getSimpleName(), "Failed to register internally defined Developer Fields", e);
        }
        try {
            registerGroup(SignalRecord.signalMesgType);
        } catch (DeveloperFieldException e) {
            Log2.logError(SignalRecord.class
                    .getSimpleName(), "Failed to register internally defined Developer Fields", e);
        }
        try {
            registerGroup(BatteryStatusMesg.fieldDefinitions);
        } catch (DeveloperFieldException e) {
            Log2.logError(BatteryStatusMesg.class
                    .getSimpleName(), "Failed to register internally defined Developer Fields", e);
        }
        try {
            registerGroup(EBikeSettingsMesg.group2);
        } catch (DeveloperFieldException e) {
            Log2.logError(EBikeSettingsMesg.class
                    .getSimpleName(), "Failed to register internally defined Developer Fields", e);
        }
        try {
            registerGroup(EBikeSettingsMesg.smartControlGroup2);
        } catch (DeveloperFieldException e) {
            Log2.logError(EBikeSettingsMesg.class
                    .getSimpleName(), "Failed to register internally defined Developer Fields", e);
        }
        try {
            registerGroup(EbikeSummary.ebikeSummaryMesgType);
        } catch (DeveloperFieldException e) {
            Log2.logError(EbikeSummary.class
                    .getSimpleName(), "Failed to register internally defined Developer Fields", e);
        }
        // Finds the largest key; with groups stored under 1, 4 and 8 the result is 8, and with
        // none it stays -1.
        Short maxId = (short) customIndex.get();
        for (Short i : fieldGroups.keySet()) {
            if (i.shortValue() > maxId.shortValue())
                maxId = i;
        }
        customIndex.set(maxId.shortValue());
    }

    /**
     * Returns, for each group, its developer-data message followed by the distinct definition
     * messages of its fields; the HashSet drops a definition shared by several fields, and their
     * order is not fixed.
     */
    public final ArrayList<Mesg> getFieldDescriptions() {
        ArrayList<Mesg> descriptions = new ArrayList<>();
        for (DeveloperFieldRegistry f : fieldGroups.values()) {
            descriptions.add(f.developerData);
            HashSet<Mesg> definitions = new HashSet<>();
            for (DeveloperField<?, ?> g : f.fieldsByNumber.values())
                definitions.add(g.definition);
            descriptions.addAll(definitions);
        }
        return descriptions;
    }

    /**
     * A new index is stored; the very same object again is ignored; another object with that index
     * and an equal non-null field 2 has its fields merged in; any other object with that index
     * throws.
     */
    public final void registerGroup(DeveloperFieldRegistry header) throws DeveloperFieldException {
        if (header.getDeveloperDataIndex() == null)
            throw new DeveloperFieldException("Custom Field Group cannot have null index");
        DeveloperFieldRegistry group = fieldGroups.get(header.getDeveloperDataIndex());
        Mesg m = header.developerData;
        // Example: if index 1 holds a group whose field 2 is 5, a different header for index 1
        // with field 2 equal to 5 is merged, but with 6 or null it throws.
        if (group == null || group == header ||
                m.getFieldValue(2) == null ||
                !m.getFieldValue(2).equals(group.developerData.getFieldValue(2))) {
            if (group != null && group != header)
                throw new DeveloperFieldException("The given CustomFieldGroup cannot be added because it conflicts with an existing one with manufacturer "
                        + group.developerData.getFieldValue(2));
            // The new group is keyed by field 3 of its developer-data message.
            if (group == null)
                fieldGroups.put(
                        m.getFieldShortValue(3), header);
        } else {
            Log2.logInfo(DeveloperFieldRegistry2
                    .class.getSimpleName(), "merging fields for same CustomFieldGroup " + group
                    .getDeveloperDataIndex());
            // Merging calls registerField on the existing group for every field of the header; the
            // header object itself is not stored.
            for (DeveloperField<?, ?> field : header.fieldsByNumber.values())
                group.registerField(field);
        }
    }
}
