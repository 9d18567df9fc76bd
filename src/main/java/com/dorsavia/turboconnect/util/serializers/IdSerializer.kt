package com.dorsavia.turboconnect.util.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a value as its numeric id and reads it back through the type's from(id), so the wire form
 * is the id the bike uses; an unknown id fails as from() does.
 */
open class IdSerializer<T>(
    serialName: String,
    private val toId: (T) -> Int,
    private val fromId: (Int) -> T
) : KSerializer<T> {
    override val descriptor = PrimitiveSerialDescriptor(serialName, PrimitiveKind.INT)

    override fun serialize(encoder: Encoder, value: T) = encoder.encodeInt(toId(value))

    override fun deserialize(decoder: Decoder): T = fromId(decoder.decodeInt())
}
