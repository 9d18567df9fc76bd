/*
 * Checks that ParameterValue decodes its stored text with the serializer passed to getValue, and
 * returns null instead of throwing on text it can't decode.
 */
package com.dorsavia.turboconnect.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ParameterValueTest {

    @Test
    fun decodesTheValueWithTheParameterSerializerAndGivesNullWhenItCannot() {
        val state = ParameterValue(BikeParameter.SYSTEM_STATE, "1", true)
        assertEquals(SystemState.ON, state.getValue(Parameters.System.State.serializer))
        assertEquals(1, state.intValue)

        // The same class holds structured values as JSON text, here a firmware version object.
        val firmware = ParameterValue(BikeParameter.BATTERY1_FIRMWARE, """{"major":1,"minor":2,"bugfix":3,"releaseTag":0}""", true)
        assertEquals(FirmwareVersion(1, 2, 3, 0), firmware.getValue(Parameters.Battery1.Firmware.serializer))

        // Unparseable text gives null from getValue and 0 from intValue.
        val garbled = ParameterValue(BikeParameter.SYSTEM_STATE, "{", true)
        assertNull(garbled.getValue(Parameters.System.State.serializer))
        assertEquals(0, garbled.intValue)
        // an id with no SystemState entry fails to decode rather than giving another state
        assertNull(ParameterValue(BikeParameter.SYSTEM_STATE, "9", true).getValue(Parameters.System.State.serializer))
    }
}
