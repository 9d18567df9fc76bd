/*
 * Checks that BikeSettings.from flattens a map of read parameter values and an ordered list of
 * tune meta-parameter pairs into single columns, with repeated assist pairs matched to mode
 * columns by position.
 */
package com.dorsavia.turboconnect.model

import com.dorsavia.turboconnect.model.bike.toBikeSettingsDto
import com.dorsavia.turboconnect.model.tune.MetaParameterType.ASSIST_PEAK_POWER
import com.dorsavia.turboconnect.model.tune.MetaParameterType.ASSIST_SUPPORT
import com.dorsavia.turboconnect.model.tune.MetaParameterType.SHUTTLE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BikeSettingsFromTest {
    @Test
    fun readValuesAndTuneValuesLandInTheirColumns() {
        val settings = BikeSettings.from(
            mapOf(
                Parameters.System.BikeType to BikeType.LEVO2,
                Parameters.System.EbikeSerialNumber to "SN1",
                Parameters.System.DistanceUnits to DistanceUnit.IMPERIAL,
                Parameters.System.FirmwareBundleId to longArrayOf(42L, 1L),
                Parameters.Battery2.SerialNumber to null,
            ),
            // as the tune configuration lists them: other settings, then the modes, last mode first
            listOf(
                SHUTTLE to 2,
                ASSIST_SUPPORT to 90, ASSIST_PEAK_POWER to 100,
                ASSIST_SUPPORT to 60, ASSIST_PEAK_POWER to null,
                ASSIST_SUPPORT to 30, ASSIST_PEAK_POWER to 40,
            ),
        )

        assertEquals("LEVO2", settings.systemBikeType)
        // IMPERIAL is expected to be stored as the number 1.
        assertEquals(1, settings.systemDistanceUnits)
        // Only the first element of the bundle id array, 42, is kept.
        assertEquals(42L, settings.systemFirmwareBundleId)
        assertNull(settings.battery2SerialNumber)
        assertEquals(2, settings.shuttle)
        // The assist values arrive 90, 60, 30, so reading them in reverse gives modes 1 to 3 the
        // values 30, 60, 90.
        assertEquals(listOf(30, 60, 90), listOf(settings.assistMode1, settings.assistMode2, settings.assistMode3))
        // Peak power is reversed the same way into the motor current scales, and the middle mode's
        // null is kept.
        assertEquals(listOf(40, null, 100),
            listOf(settings.motorCurrentScale1, settings.motorCurrentScale2, settings.motorCurrentScale3))
        // the service names the bike by its serial number and type
        assertEquals("SN1" to "LEVO2", settings.toBikeSettingsDto().run { bikeSN to bikeType })
    }
}
