/*
 * Declares the write side of a structured value, mirroring CompositeDecoder: element writers take
 * a descriptor, an element index and the value, with k1_2 descriptors for byte, char, short and
 * inline elements.
 */
package app.serialization;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.k1_2;

public interface CompositeEncoder {
    void endStructure(SerialDescriptor serialDescriptor);

    boolean shouldEncodeElementDefault(SerialDescriptor serialDescriptor);

    void encodeBooleanElement(SerialDescriptor serialDescriptor, int i, boolean z);

    void encodeByteElement(k1_2 descriptor, int i, byte b);

    void encodeCharElement(k1_2 descriptor, int i, char c);

    void encodeDoubleElement(SerialDescriptor serialDescriptor, int i, double d);

    void encodeFloatElement(SerialDescriptor serialDescriptor, int i, float f);

    Encoder encodeInlineElement(k1_2 descriptor, int i);

    /**
     * Takes the index and value before the descriptor, unlike most writers; both leading
     * parameters are int, so swapping them still compiles.
     */
    void encodeIntElementAt(int i, int i2, SerialDescriptor serialDescriptor);

    void encodeLongElement(SerialDescriptor serialDescriptor, int i, long j);

    void encodeNullableSerializableElement(SerialDescriptor serialDescriptor, int i, KSerializer kSerializer, Object obj);

    <T> void encodeSerializableElement(SerialDescriptor serialDescriptor, int i, SerializationStrategy<? super T> serializationStrategy, T t);

    void encodeShortElement(k1_2 descriptor, int i, short s);

    /**
     * Uses the same index, value, descriptor order as encodeIntElementAt.
     */
    void encodeStringElementAt(int i, String str, SerialDescriptor serialDescriptor);
}
