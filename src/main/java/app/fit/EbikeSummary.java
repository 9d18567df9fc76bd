/*
 * Declares e-bike session summary fields on top of the FIT SessionMesg and offers a helper that
 * turns a temperature into a short. When the class is initialised, each static field is created by
 * addField on one shared registry with a field number from 0 to 7, a second numeric code, a name
 * and a unit. The returned handles are typed to EbikeSummary and to the Java type of each value.
 */
package app.fit;

import com.garmin.fit.SessionMesg;
import temperature.Temperature;

public final class EbikeSummary extends SessionMesg {

    /**
     * Holds the same registry object as DeveloperFieldRegistry2.otherGroup, not a copy.
     */
    public static final DeveloperFieldRegistry ebikeSummaryMesgType = DeveloperFieldRegistry2.otherGroup;

    public static final DeveloperField<EbikeSummary, Short> motorTemperatureMinimum =
            ebikeSummaryMesgType.addField((short) 0, (short) 131, "motor_temperature_minimum", "degrees celsius");
    public static final DeveloperField<EbikeSummary, Short> motorTemperatureMaximum =
            ebikeSummaryMesgType.addField((short) 1, (short) 131, "motor_temperature_maximum", "degrees celsius");
    public static final DeveloperField<EbikeSummary, Short> motorTemperatureAverage =
            ebikeSummaryMesgType.addField((short) 2, (short) 131, "motor_temperature_average", "degrees celsius");
    public static final DeveloperField<EbikeSummary, Integer> ebikeBattery1Consumption =
            ebikeSummaryMesgType.addField((short) 3, (short) 132, "ebike_battery1_consumption", "Wh");
    public static final DeveloperField<EbikeSummary, Integer> ebikeBattery2Consumption =
            ebikeSummaryMesgType.addField((short) 4, (short) 132, "ebike_battery2_consumption", "Wh");
    public static final DeveloperField<EbikeSummary, Integer> ebikeBatteryTotalConsumption =
            ebikeSummaryMesgType.addField((short) 5, (short) 132, "ebike_battery_total_consumption", "Wh");
    public static final DeveloperField<EbikeSummary, Float> ebikeAverageSupportFactor =
            ebikeSummaryMesgType.addField((short) 6, (short) 136, "ebike_average_support_factor", null);
    public static final DeveloperField<EbikeSummary, Integer> ebikeBattery2Decay =
            ebikeSummaryMesgType.addField((short) 7, (short) 132, "ebike_battery2_decay", "%");

    /**
     * Rounds the Celsius reading to the nearest whole degree and caps it at Short.MAX_VALUE before
     * the cast, so 21.5 becomes 22 and 40000.0 becomes 32767.
     */
    public static Short clampToShort(Temperature reading) {
        return (short) Math.min(Math.round(reading.getCelsius()), Short.MAX_VALUE);
    }
}
