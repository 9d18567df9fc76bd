/*
 * Pairs five FIT sub-sports with Equipment values, such as MOUNTAIN with mtb and COMMUTING with
 * commute. getValue returns the FIT side and getZ5Equipment the Equipment side.
 */
package com.dorsavia.ridemanager;

import com.garmin.fit.SubSport;
import com.solvafen.core.enums.Equipment;

public enum EquipmentMapping {
    Road(SubSport.ROAD, Equipment.road),
    Mountain(SubSport.MOUNTAIN, Equipment.mtb),
    Gravel(SubSport.GRAVEL_CYCLING, Equipment.gravel),
    Transport(SubSport.COMMUTING, Equipment.commute),
    Indoor(SubSport.INDOOR_CYCLING, Equipment.indoor);

    /**
     * Every constant here has a different Equipment and a different SubSport, so a lookup in
     * either direction finds at most one match among these entries.
     */
    private final Equipment z5Equipment;
    private final SubSport value;

    private EquipmentMapping(SubSport value, Equipment z5Equipment) {
        this.value = value;
        this.z5Equipment = z5Equipment;
    }

    public final SubSport getValue() {
        return this.value;
    }

    public final Equipment getZ5Equipment() {
        return this.z5Equipment;
    }
}
