/*
 * Builds a column-oriented upload payload from BikeSettings snapshots. Every field is a list, and
 * index i across all the lists describes one snapshot. One constructor repeats a single snapshot a
 * given number of times, and the other maps a list of snapshots in order. Missing values become 0,
 * 0f or an empty string, so each list stays the same length as its source. Dates go through
 * formatDate or DateSerializer.df so they share one output format.
 */
package com.dorsavia.turboconnect.model.bike

import com.dorsavia.turboconnect.model.BikeSettings
import com.dorsavia.turboconnect.util.serializers.DateSerializer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.Serializable

/**
 * Reads a slash-separated year/month/day date such as "2021/03/15" and rewrites it with the shared
 * DateSerializer.df format. Null, blank or unparsable input gives "". SimpleDateFormat is lenient
 * by default, so an out-of-range part such as month 13 rolls over into the next year instead of
 * failing. parse(String) also stops after the pattern, so trailing text after the day is ignored.
 */
fun formatDate(date: String?): String =
    if (!date.isNullOrBlank()) {
        // Starts empty so that a ParseException, which skips the assignment below, leaves the
        // result as "". A new SimpleDateFormat is built on each call, so calls never share a
        // parser instance.
        var formattedDate = ""
        // parse the date and format it using the default format
        val writeFormat = SimpleDateFormat("yyyy/MM/dd", Locale.US)

        // Only ParseException is caught here; any other exception from parse or format propagates
        // to the caller.
        try {
            // parse returns a platform type, so the ?: "" covers a null result as well as a parsed
            // Date, which is formatted with DateSerializer.df.
            formattedDate = writeFormat.parse(date)?.let {
                DateSerializer.df.format(it)
            } ?: ""
        } catch (e: ParseException) {
            // an unparsable date yields an empty string
        }

        // Holds the reformatted date, or "" if parsing failed.
        formattedDate
    } else {
        ""
    }

/**
 * Each list is a column, and every constructor below fills all the columns to the same length. The
 * class itself does not check that the lengths match. When a field is absent during
 * deserialization, it falls back to an empty list. The ext-prefixed columns take the battery2
 * values. batteryProductionDate and battery1ProductionDate are both filled from
 * battery1ProductionDate, and hmiSN uses a string template, so the serial number is sent in its
 * string form.
 */
@Serializable
data class BikeSettingsDataBatchDTO(
    val battery1ProductionDate: List<String> = emptyList(),
    val battery2ProductionDate: List<String> = emptyList(),
    val batteryChargeCycles: List<Int> = emptyList(),
    val batteryChargeCyclesOnBike: List<Int> = emptyList(),
    val batteryFirmware: List<String> = emptyList(),
    val batteryFullCapacity: List<Int> = emptyList(),
    val batteryHealth: List<Int> = emptyList(),
    val batteryMaxUncharge: List<Float> = emptyList(),
    val batteryModel: List<String> = emptyList(),
    val batterySN: List<String> = emptyList(),
    val batteryHW: List<String> = emptyList(),
    val batteryProductionDate: List<String> = emptyList(),
    val extBatteryChargeCycles: List<Int> = emptyList(),
    val extBatteryChargeCyclesOnBike: List<Int> = emptyList(),
    val extBatteryFirmware: List<String> = emptyList(),
    val extBatteryFullCapacity: List<Int> = emptyList(),
    val extBatteryHW: List<String> = emptyList(),
    val extBatteryHealth: List<Int> = emptyList(),
    val extBatteryMaxUncharge: List<Float> = emptyList(),
    val extBatteryModel: List<String> = emptyList(),
    val extBatterySN: List<String> = emptyList(),
    val hmiFirmware: List<String> = emptyList(),
    val hmiHW: List<String> = emptyList(),
    val hmiSN: List<String> = emptyList(),
    val motorFirmware: List<String> = emptyList(),
    val motorHW: List<String> = emptyList(),
    val motorReleaseTag: List<String> = emptyList(),
    val motorSN: List<String> = emptyList(),
    val settingType: List<String> = emptyList(),
    val sdkVersion: List<String> = emptyList(),
    val timestamp: List<String> = emptyList(),
    val appName: List<String> = emptyList(),
    val appVersion: List<String> = emptyList(),
    val appModule: List<String> = emptyList(),
    val appBuildNumber: List<String> = emptyList(),
    val appId: List<String> = emptyList(),
    val appOs: List<String> = emptyList(),
    val phoneOsVersion: List<String> = emptyList(),
    val phoneModel: List<String> = emptyList(),
) {
    // Fills every list with size copies of one snapshot's values. For example, size 3 and
    // battery1Health 80 give batteryHealth [80, 80, 80], and a null health gives [0, 0, 0]. The
    // init lambdas run once per element, so formatDate and DateSerializer.df.format are called
    // size times per date column. A size of 0 gives all-empty lists, and a negative size throws
    // IllegalArgumentException from List().
    constructor(bikeSettings: BikeSettings, size: Int): this(
        battery1ProductionDate = List(size) { formatDate(bikeSettings.battery1ProductionDate) },
        battery2ProductionDate = List(size) { formatDate(bikeSettings.battery2ProductionDate) },
        batteryChargeCycles = List(size) { bikeSettings.battery1TotalChargeCycles ?: 0 },
        batteryChargeCyclesOnBike = List(size) { bikeSettings.battery1OnBikeChargeCycles ?: 0 },
        batteryFirmware = List(size) { bikeSettings.battery1Firmware ?: "" },
        batteryFullCapacity = List(size) { bikeSettings.battery1FullCapacity ?: 0 },
        batteryHealth = List(size) { bikeSettings.battery1Health ?: 0 },
        batteryMaxUncharge = List(size) { bikeSettings.battery1MaxUncharge ?: 0f },
        batteryModel = List(size) { bikeSettings.battery1Model ?: "" },
        batterySN = List(size) { bikeSettings.battery1SerialNumber ?: "" },
        batteryHW = List(size) { bikeSettings.battery1Hardware ?: "" },
        batteryProductionDate = List(size) { formatDate(bikeSettings.battery1ProductionDate) },
        extBatteryChargeCycles = List(size) { bikeSettings.battery2ChargeCycles ?: 0 },
        extBatteryChargeCyclesOnBike = List(size) { bikeSettings.battery2OnBikeChargeCycles ?: 0 },
        extBatteryFirmware = List(size) { bikeSettings.battery2Firmware ?: "" },
        extBatteryFullCapacity = List(size) { bikeSettings.battery2FullCapacity ?: 0 },
        extBatteryHW = List(size) { bikeSettings.battery2Hardware ?: "" },
        extBatteryHealth = List(size) { bikeSettings.battery2Health ?: 0 },
        extBatteryMaxUncharge = List(size) { bikeSettings.battery2MaxUncharge ?: 0f },
        extBatteryModel = List(size) { bikeSettings.battery2Model ?: "" },
        extBatterySN = List(size) { bikeSettings.battery2SerialNumber ?: "" },
        hmiFirmware = List(size) { bikeSettings.systemHmiSwVersion ?: "" },
        hmiHW = List(size) { bikeSettings.systemHmiHwVersion ?: "" },
        hmiSN = List(size) { "${bikeSettings.systemHmiSerialNumber ?: ""}" },
        motorFirmware =  List(size) { bikeSettings.motorFirmware ?: "" },
        motorHW = List(size) { bikeSettings.motorHardwareExtended ?: "" },
        motorReleaseTag = List(size) { bikeSettings.motorReleaseTag ?: "" },
        motorSN = List(size) { bikeSettings.motorSerialNumber ?: "" },
        settingType = List(size) { bikeSettings.settingType ?: "" },
        sdkVersion = List(size) { bikeSettings.sdkVersion ?: "" },
        timestamp =  List(size) { bikeSettings.timestamp?.let { DateSerializer.df.format(it) } ?: "" },
        appName = List(size) { bikeSettings.appName ?: "" },
        appVersion = List(size) { bikeSettings.appVersion ?: "" },
        appModule = List(size) { bikeSettings.appModule ?: "" },
        appBuildNumber = List(size) { bikeSettings.appBuildNumber ?: "" },
        appId = List(size) { bikeSettings.appId ?: "" },
        appOs= List(size) { bikeSettings.appOs ?: "" },
        phoneOsVersion = List(size) { bikeSettings.phoneOsVersion ?: "" },
        phoneModel = List(size) { bikeSettings.phoneModel ?: "" }
    )

    // Maps the snapshots in input order, so index i of every list comes from bikeSettings[i]. For
    // example, two snapshots whose battery2Health values are null and 90 give extBatteryHealth [0,
    // 90]. An empty input list gives all-empty lists.
    constructor(bikeSettings: List<BikeSettings>): this(
        battery1ProductionDate = bikeSettings.map { formatDate(it?.battery1ProductionDate) },
        battery2ProductionDate = bikeSettings.map { formatDate(it?.battery2ProductionDate) },
        batteryChargeCycles = bikeSettings.map { it?.battery1TotalChargeCycles ?: 0 },
        batteryChargeCyclesOnBike = bikeSettings.map { it?.battery1OnBikeChargeCycles ?: 0 },
        batteryFirmware = bikeSettings.map { it?.battery1Firmware ?: ""},
        batteryFullCapacity = bikeSettings.map { it?.battery1FullCapacity ?: 0 },
        batteryHealth = bikeSettings.map { it?.battery1Health ?: 0 },
        batteryMaxUncharge = bikeSettings.map { it?.battery1MaxUncharge ?: 0f },
        batteryModel = bikeSettings.map { it?.battery1Model ?: "" },
        batterySN = bikeSettings.map { it?.battery1SerialNumber ?: "" },
        batteryHW = bikeSettings.map { it?.battery1Hardware ?: "" },
        batteryProductionDate = bikeSettings.map { formatDate(it?.battery1ProductionDate) },
        extBatteryChargeCycles = bikeSettings.map { it?.battery2ChargeCycles ?: 0},
        extBatteryChargeCyclesOnBike = bikeSettings.map { it?.battery2OnBikeChargeCycles ?: 0},
        extBatteryFirmware = bikeSettings.map { it?.battery2Firmware ?: "" },
        extBatteryFullCapacity = bikeSettings.map { it?.battery2FullCapacity ?: 0 },
        extBatteryHW = bikeSettings.map { it?.battery2Hardware ?: "" },
        extBatteryHealth = bikeSettings.map { it?.battery2Health ?: 0 },
        extBatteryMaxUncharge = bikeSettings.map { it?.battery2MaxUncharge ?: 0f },
        extBatteryModel = bikeSettings.map { it?.battery2Model ?: "" },
        extBatterySN = bikeSettings.map { it?.battery2SerialNumber ?: "" },
        hmiFirmware = bikeSettings.map { it?.systemHmiSwVersion ?: "" },
        hmiHW = bikeSettings.map { it?.systemHmiHwVersion ?: ""},
        hmiSN = bikeSettings.map { "${it?.systemHmiSerialNumber ?: ""}" },
        motorFirmware = bikeSettings.map { it?.motorFirmware ?: ""},
        motorHW = bikeSettings.map { it?.motorHardwareExtended ?: "" },
        motorReleaseTag = bikeSettings.map { it?.motorReleaseTag ?: ""},
        motorSN = bikeSettings.map { it?.motorSerialNumber ?: ""},
        settingType = bikeSettings.map { it?.settingType ?: ""},
        sdkVersion = bikeSettings.map { it?.sdkVersion ?: ""},
        timestamp =  bikeSettings.map { it?.timestamp?.let { DateSerializer.df.format(it) } ?: "" },
        appName = bikeSettings.map { it?.appName ?: "" },
        appVersion = bikeSettings.map { it?.appVersion ?: "" },
        appModule = bikeSettings.map { it?.appModule ?: "" },
        appBuildNumber = bikeSettings.map { it?.appBuildNumber ?: "" },
        appId = bikeSettings.map { it?.appId ?: "" },
        appOs= bikeSettings.map { it?.appOs ?: "" },
        phoneOsVersion = bikeSettings.map { it?.phoneOsVersion ?: "" },
        phoneModel = bikeSettings.map { it?.phoneModel ?: "" }
    )
}
