/*
 * Checks that a diagnostic BikeSnapshot converts to BikeSettings tagged with a setting type, and
 * that copy with a DeviceInfo fills the app and phone columns from it.
 */
package com.dorsavia.turboconnect.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BikeSnapshotSettingsTest {

    @Test
    fun diagnosticSnapshotBecomesSettingsStampedWithTheDevice() {
        val snapshot = BikeSnapshot(
            bikeSN = "BIKE-1",
            hmiSN = "42",
            bikeType = BikeType.LEVO2,
            timestamp = 10L,
            motorFirmware = FirmwareVersion(major = 1, minor = 2, bugfix = 3, releaseTag = 65),
            battery1ChargeCycles = 7,
        )
        val device = DeviceInfo("1.4.2", "app", "2.0", "TURBO", "12", "id", "Android", "14", "maker model")

        val settings = snapshot.toBikeSettings(settingType = "ERROR").copy(device)

        assertEquals("LEVO2", settings.systemBikeType)
        assertEquals("BIKE-1", settings.systemEbikeSerialNumber)
        // The HMI serial arrives as the text 42 and is stored as a Long.
        assertEquals(42L, settings.systemHmiSerialNumber)
        assertEquals(7, settings.battery1TotalChargeCycles)
        assertEquals("A", settings.motorReleaseTag)
        // The snapshot timestamp 10 is scaled by 1000, giving a Date of 10,000 milliseconds.
        assertEquals(10_000L, settings.timestamp?.time)
        // A missing production date is stored as an empty string, a missing battery as null.
        assertEquals("", settings.battery1ProductionDate)
        assertNull(settings.battery2Firmware)
        assertEquals("ERROR", settings.settingType)
        // sdkVersion, appOs and phoneModel come from the first, seventh and ninth DeviceInfo
        // arguments.
        assertEquals("1.4.2", settings.sdkVersion)
        assertEquals("Android", settings.appOs)
        assertEquals("maker model", settings.phoneModel)
    }
}
