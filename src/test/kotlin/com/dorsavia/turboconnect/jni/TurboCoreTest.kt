package com.dorsavia.turboconnect.jni

import android.util.SparseArray
import com.dorsavia.turboconnect.model.DfuComponentType
import com.dorsavia.turboconnect.model.DfuRawInfo
import com.dorsavia.turboconnect.model.Failure
import kotlinx.serialization.json.Json
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/**
 * The SDK's native bridge against the turbo-core stand-in (stubs/native): with no bike behind it, a scanned
 * device is not taken for a bike, no BLE service is known, and a firmware-support query ends in a Failure.
 */
@RunWith(RobolectricTestRunner::class)
class TurboCoreTest {

    private val core = TurboCore(Json { ignoreUnknownKeys = true })

    @Test
    fun withoutABikeNothingIsRecognisedAndQueriesFail() {
        val advertised = SparseArray<ByteArray>().apply { put(0x0403, byteArrayOf(1, 2, 3)) }

        assertFalse(core.isBike("Bike 1234", advertised))
        assertNull(core.getBikeInfo("Bike 1234", advertised))
        assertFalse(core.isKnownBleNotifyService(UUID.randomUUID()))
        assertTrue(core.convertDfuRawInfoToDfuSupportInfo(DfuRawInfo(DfuComponentType.values().first(), "00")) is Failure)
    }
}
