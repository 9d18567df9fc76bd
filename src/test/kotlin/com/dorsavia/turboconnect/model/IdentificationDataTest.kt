/*
 * Checks decoding of IdentificationData and BikeInfo with the SDK's JsonConfig: numeric ids map to
 * enums, and BikeInfo is derived from the decoded bike type.
 */
package com.dorsavia.turboconnect.model

import com.dorsavia.turboconnect.koin.JsonConfig
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class IdentificationDataTest {
    private val json = Json(builderAction = JsonConfig)

    @Test
    fun decodesTheCoreIdsAndDerivesBikeInfoFromTheBikeType() {
        val data = json.decodeFromString(
            IdentificationData.serializer(),
            """{"bikeType":5,"bikeSN":"SN1","systemState":3,"hmiSoftwareVersion":{"major":1,"minor":4,"bugfix":2}}"""
        )
        // Id 5 decodes to LEVO2 and system state 3 to LOCKED.
        assertEquals(BikeType.LEVO2, data.bikeType)
        assertEquals(SystemState.LOCKED, data.systemState)
        // The version object's major, minor and bugfix are joined into the name 1.4.2.
        assertEquals("1.4.2", data.hmiSoftwareVersion?.versionName)
        assertEquals(BikeInfo(bikeType = BikeType.LEVO2), data.bikeInfo)
        // The derived BikeInfo takes the default encryption method NONE, while a decoded BikeInfo
        // with method 1 gets ENCRYPTED.
        assertEquals(ProtocolEncryptionMethod.NONE, data.bikeInfo.protocolEncryptionMethod)

        val encrypted = json.decodeFromString(BikeInfo.serializer(), """{"bikeType":2,"protocolEncryptionMethod":1}""")
        assertEquals(ProtocolEncryptionMethod.ENCRYPTED, encrypted.protocolEncryptionMethod)

        // an id the SDK does not know is refused, not mapped to another type
        assertThrows(IllegalArgumentException::class.java) {
            json.decodeFromString(IdentificationData.serializer(), """{"bikeType":42,"bikeSN":"SN1"}""")
        }
    }
}
