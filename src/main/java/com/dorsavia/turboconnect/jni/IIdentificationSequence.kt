/*
 * Contract for an identification sequence that receives bike and HMI serial numbers, packs and
 * unpacks frames, feeds packets through nextStep, and can yield an IBikeCore (possibly null) or
 * reset.
 */
package com.dorsavia.turboconnect.jni

import com.dorsavia.turboconnect.model.IdentificationResult
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.UnpackInput
import com.dorsavia.turboconnect.model.UnpackResult

interface IIdentificationSequence {

    fun setBikeInfo(bikeSN: String, hmiSN: String)

    fun pack(packet: ByteArray): Result<ByteArray>

    fun unpack(unpackInput: UnpackInput): UnpackResult

    fun nextStep(packet: ByteArray): IdentificationResult

    fun createBikeCore(): IBikeCore?

    fun reset()
}
