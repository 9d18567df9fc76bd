/*
 * Checks that Converters turns each stored value back into the value it was made from, and that it
 * rejects a component string it does not know.
 */
package com.dorsavia.turboconnect.db

import com.dorsavia.turboconnect.db.entity.bikesettings.SmartControlEventType
import com.dorsavia.turboconnect.db.entity.error.ErrorRecordState
import com.dorsavia.turboconnect.model.ProtocolEncryptionMethod
import com.dorsavia.turboconnect.pubsub.Component
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.util.Date

class ConvertersTest {
    private val converters = Converters()

    @Test
    fun storedValuesReadBackAsTheSameValues() {
        // Every entry of each enum is round-tripped, so an entry added without a matching mapping
        // fails here.
        Component.entries.forEach { assertEquals(it, converters.toComponent(converters.fromComponent(it))) }
        ProtocolEncryptionMethod.entries.forEach { assertEquals(it, converters.toProtocolEncryptionMethod(converters.fromProtocolEncryptionMethod(it))) }
        ErrorRecordState.entries.forEach { assertEquals(it, converters.toErrorRecordState(converters.fromErrorRecordState(it))) }
        SmartControlEventType.entries.forEach { assertEquals(it, converters.toSmartControlEventType(converters.fromSmartControlEventType(it))) }
        assertEquals(Date(1_700_000_000_000), converters.fromTimestamp(converters.dateToTimestamp(Date(1_700_000_000_000))))
        // A null timestamp converts to a null Date rather than failing.
        assertEquals(null, converters.fromTimestamp(null))
    }

    @Test
    fun anUnknownStoredComponentFailsTheRead() {
        // An unknown string raises IllegalArgumentException naming the value, instead of falling
        // back to some default entry.
        val error = assertThrows(IllegalArgumentException::class.java) { converters.toComponent("battery2") }
        assertEquals("No mapping for value battery2", error.message)
    }
}
