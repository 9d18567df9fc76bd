/*
 * Builds a BluetoothLogicTCU1 over a channel whose ScriptedSequence hands out one queued
 * IdentificationResult per nextStep call and ignores the bytes it is given. The packet and
 * pending-parameter checks need no exchange at all. The identification tests feed steps through
 * onIdentificationStep and read the commands and connection updates it returns. isValid and
 * isComplete decide whether a step sends the next payload, reports CONNECTED, or reports
 * DISCONNECTED with a failure.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel.ParameterPublishType
import com.dorsavia.turboconnect.jni.IIdentificationSequence
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.IdentificationData
import com.dorsavia.turboconnect.model.IdentificationResult
import com.dorsavia.turboconnect.model.ParameterValue
import com.dorsavia.turboconnect.model.SystemState
import com.dorsavia.turboconnect.pubsub.IdentificationFailure
import com.dorsavia.turboconnect.pubsub.PeripheralConnectionStatus
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The protocol model's rules for packets, pending parameters and the identification exchange,
 * over a BluetoothChannel whose native sequence answers from a script.
 */
@RunWith(RobolectricTestRunner::class)
class BluetoothProtocolModelTest {

    /**
     * The default turboCore() recognises no real service UUID, which these model checks do not
     * need; environment defaults to "prod".
     */
    private fun model(sequence: IIdentificationSequence, environment: String = "prod") =
        BluetoothLogicTCU1(BluetoothChannel(turboCore(), sequence, environment))

    @Test
    fun legacyPacketsAreSinglePacketAndEveryOtherPacketIsMultiPacket() {
        val model = model(ScriptedSequence())
        // Two-byte packets starting 0x10 or 0xF8 count as legacy and one starting 0xF2 does not;
        // an empty array falls to multi-packet.
        assertTrue(model.isLegacyPacket(byteArrayOf(0x10, 0x01)))
        assertTrue(model.isLegacyPacket(byteArrayOf(0xF8.toByte(), 0xFE.toByte())))
        assertFalse(model.isLegacyPacket(byteArrayOf(0xF2.toByte(), 0x01)))
        assertTrue(model.isMultiPacket(byteArrayOf(0xF2.toByte(), 0x01)))
        assertTrue(model.isMultiPacket(byteArrayOf()))
    }

    @Test
    fun aPendingParameterMatchesOnlyItsPublishTypeAndAllItsEntriesAreClearedAtOnce() {
        val model = model(ScriptedSequence())
        val value = ParameterValue(BikeParameter.SYSTEM_STATE, "1", true)
        // Adding the same parameter twice leaves two READ entries, and the single remove below
        // must clear both or hasPendingParameter would still answer true.
        model.addPendingParameter(BikeParameter.SYSTEM_STATE, ParameterPublishType.READ)
        model.addPendingParameter(BikeParameter.SYSTEM_STATE, ParameterPublishType.READ)

        // An entry is found only under the publish type it was added with, so the same value is
        // not pending for WRITE.
        assertTrue(model.hasPendingParameter(value, ParameterPublishType.READ))
        assertFalse(model.hasPendingParameter(value, ParameterPublishType.WRITE))
        model.removePendingParameters(ParameterPublishType.READ, listOf(value))
        assertFalse(model.hasPendingParameter(value, ParameterPublishType.READ))
    }

    @Test
    fun identificationStepsSendTheNextStepUntilCompleteThenReportTheOutcome() {
        val data = IdentificationData(BikeType.PROTOTYPE, "SN1", systemState = SystemState.ON)
        val sequence = ScriptedSequence(
            IdentificationResult(isValid = true, isComplete = false, toSend = byteArrayOf(1, 2)),
            IdentificationResult(isValid = true, isComplete = false, toSend = byteArrayOf(3, 4)),
            IdentificationResult(isValid = true, isComplete = true, toSend = byteArrayOf(), data = data),
        )
        val model = model(sequence)
        // Starting the sequence takes the first scripted result, which is why answering the first
        // step below yields the second payload, 3 4.
        model.bluetoothChannel.startIdentificationSequence("{}")

        // An incomplete, valid result comes back as one id command carrying its toSend bytes, with
        // no connection update yet.
        val next = model.onIdentificationStep(byteArrayOf(1, 2))
        assertArrayEquals(byteArrayOf(3, 4), next.idCommands.single().payload)
        assertTrue(next.connectionStateUpdates.isEmpty())

        val done = model.onIdentificationStep(byteArrayOf(3, 4)).connectionStateUpdates.single()
        assertEquals(PeripheralConnectionStatus.CONNECTED, done.statusPeripheral)
        assertEquals(data, done.identificationData)
    }

    @Test
    fun aFailedIdentificationIsBikeTurnedOffOnlyWhenTheBikeReportsOff() {
        // Runs one invalid, complete step on a fresh model and returns the failure from its single
        // update, checking on the way that the update is DISCONNECTED.
        fun failure(state: SystemState?): IdentificationFailure? {
            val failed = IdentificationResult(
                isValid = false, isComplete = true, toSend = byteArrayOf(),
                data = state?.let { IdentificationData(BikeType.PROTOTYPE, "SN1", systemState = it) }
            )
            val model = model(ScriptedSequence(failed))
            return model.onIdentificationStep(byteArrayOf(0, 0)).connectionStateUpdates.single()
                .also { assertEquals(PeripheralConnectionStatus.DISCONNECTED, it.statusPeripheral) }
                .identificationFailure
        }
        // OFF maps to BikeTurnedOff, while ON and a result with no data both give InternalError.
        assertEquals(IdentificationFailure.BikeTurnedOff, failure(SystemState.OFF))
        assertEquals(IdentificationFailure.InternalError, failure(SystemState.ON))
        assertEquals(IdentificationFailure.InternalError, failure(null))
    }

    @Test
    fun anUnknownEnvironmentIsHandedToTheSequenceAsProd() {
        // ScriptedSequence keeps the hmiSN argument of setBikeInfo as environment, so this reads
        // what the channel passed on: "dev" arrives as "prod" while "staging" passes unchanged.
        val sequence = ScriptedSequence(IdentificationResult(isValid = true, isComplete = false, toSend = byteArrayOf(1)))
        model(sequence, environment = "dev").bluetoothChannel.startIdentificationSequence("{}")
        assertEquals("prod", sequence.environment)

        val staging = ScriptedSequence(IdentificationResult(isValid = true, isComplete = false, toSend = byteArrayOf(1)))
        model(staging, environment = "staging").bluetoothChannel.startIdentificationSequence("{}")
        assertEquals("staging", staging.environment)
    }
}
