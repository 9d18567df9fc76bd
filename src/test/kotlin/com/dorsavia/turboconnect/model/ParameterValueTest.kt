package com.dorsavia.turboconnect.model

import com.dorsavia.turboconnect.util.serializers.SystemStateSerializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ParameterValueTest {

    @Test
    fun decodesTheValueWithTheParameterSerializerAndGivesNullWhenItCannot() {
        val state = ParameterValue(BikeParameter.SYSTEM_STATE, "1", true)
        assertEquals(SystemState.ON, state.getValue(SystemStateSerializer))
        assertEquals(1, state.intValue)

        val firmware = ParameterValue(BikeParameter.BATTERY1_FIRMWARE, """{"major":1,"minor":2,"bugfix":3,"releaseTag":0}""", true)
        assertEquals(FirmwareVersion(1, 2, 3, 0), firmware.getValue(FirmwareVersion.serializer()))

        val garbled = ParameterValue(BikeParameter.SYSTEM_STATE, "{", true)
        assertNull(garbled.getValue(SystemStateSerializer))
        assertEquals(0, garbled.intValue)
        // an id with no SystemState entry fails to decode rather than giving another state
        assertNull(ParameterValue(BikeParameter.SYSTEM_STATE, "9", true).getValue(SystemStateSerializer))
    }
}
