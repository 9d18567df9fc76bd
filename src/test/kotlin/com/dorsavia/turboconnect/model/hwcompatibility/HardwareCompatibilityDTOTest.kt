/*
 * Checks that HardwareCompatibilityDTO reads its four lists from inside a hw_compatibility object.
 */
package com.dorsavia.turboconnect.model.hwcompatibility

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class HardwareCompatibilityDTOTest {

    @Test
    fun unwrapsTheListsUnderHwCompatibilityAndFailsWithoutThatKey() {
        val json = """{"hw_compatibility":{"TCU1":["a"],"TCDw":[],"TCU2":["b","c"],"TCDw2":[]}}"""
        val dto = Json.decodeFromString(HardwareCompatibilityDTO.serializer(), json)
        // Each key maps to its own field, so TCU2 holds b and c.
        assertEquals(listOf("b", "c"), dto.hwCompatibility.TCU2)

        // The same lists at the top level, with no hw_compatibility key, make decoding throw a
        // SerializationException.
        assertThrows(SerializationException::class.java) {
            Json.decodeFromString(HardwareCompatibilityDTO.serializer(), """{"TCU1":[],"TCDw":[],"TCU2":[],"TCDw2":[]}""")
        }
    }
}
