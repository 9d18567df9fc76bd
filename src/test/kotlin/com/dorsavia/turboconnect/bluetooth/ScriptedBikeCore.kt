package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.jni.IBikeCore
import com.dorsavia.turboconnect.jni.IIdentificationSequence
import com.dorsavia.turboconnect.jni.ITurboCore
import com.dorsavia.turboconnect.model.IdentificationResult
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.UnpackInput
import com.dorsavia.turboconnect.model.UnpackResult
import java.lang.reflect.Proxy
import java.util.UUID

/*
 * Test helpers standing for the native bike core: an identification sequence that answers each
 * step from a script, and a core that knows the test bike's services.
 */

/** An implementation of [T] whose members are never meant to be called; they answer null */
inline fun <reified T> unusedCore(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

/** A core that knows [readService] as the read service and [notifyService] as the notify service */
fun turboCore(readService: UUID? = null, notifyService: UUID? = null): ITurboCore =
    Proxy.newProxyInstance(ITurboCore::class.java.classLoader, arrayOf(ITurboCore::class.java)) { _, method, args ->
        when (method.name) {
            "isKnownBleReadService" -> args[0] == readService
            "isKnownBleNotifyService" -> args[0] == notifyService
            else -> false
        }
    } as ITurboCore

/** Identification sequence answering each step from [results]; packets pass through unchanged */
class ScriptedSequence(vararg results: IdentificationResult) : IIdentificationSequence {
    private val results = ArrayDeque(results.toList())
    var environment: String? = null

    override fun setBikeInfo(bikeSN: String, hmiSN: String) { environment = hmiSN }
    override fun pack(packet: ByteArray) = Success(packet)
    override fun unpack(unpackInput: UnpackInput) = UnpackResult(unpackedPacket = unpackInput.incomingPacket)
    override fun nextStep(packet: ByteArray): IdentificationResult = results.removeFirst()
    override fun createBikeCore(): IBikeCore = unusedCore()
    override fun reset() = Unit
}
