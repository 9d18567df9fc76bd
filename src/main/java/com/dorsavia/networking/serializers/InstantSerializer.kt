/*
 * Both serializers write a java.time value as its toString text and read it back with that type's
 * parse. They are described as primitive strings, so JSON holds them as plain string fields. Text
 * that does not parse makes deserialization throw DateTimeParseException.
 */
package com.dorsavia.networking.serializers

import java.time.Instant
import java.time.LocalDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** An Instant as its ISO-8601 text. */
object InstantSerializer : KSerializer<Instant> {
    override val descriptor = PrimitiveSerialDescriptor("Instant", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: Instant) = encoder.encodeString(value.toString())
    /**
     * Instant text must be in UTC with a trailing Z, as toString writes it.
     */
    override fun deserialize(decoder: Decoder): Instant = Instant.parse(decoder.decodeString())
}

/** A LocalDateTime as its ISO-8601 text. */
object LocalDateTimeSerializer : KSerializer<LocalDateTime> {
    override val descriptor = PrimitiveSerialDescriptor("LocalDateTime", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: LocalDateTime) = encoder.encodeString(value.toString())
    /**
     * LocalDateTime has no zone, so text with an offset or a trailing Z is rejected.
     */
    override fun deserialize(decoder: Decoder): LocalDateTime = LocalDateTime.parse(decoder.decodeString())
}
