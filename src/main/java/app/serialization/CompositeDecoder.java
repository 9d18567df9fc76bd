/*
 * Declares the read side of a structured value: each element reader takes the structure's
 * descriptor plus an element index and returns one field as a primitive, a String, a nested
 * Decoder or a value built by a given serializer. The byte, char, short and inline readers take a
 * k1_2 descriptor instead of a SerialDescriptor.
 */
package app.serialization;

import androidx.compose.ui.modifier.f_2;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.internal.k1_2;

public interface CompositeDecoder {
    void close();

    void endStructure(SerialDescriptor serialDescriptor);

    boolean decodeBooleanElement(SerialDescriptor serialDescriptor, int i);

    byte decodeByteElement(k1_2 descriptor, int i);

    char decodeCharElement(k1_2 descriptor, int i);

    double decodeDoubleElement(SerialDescriptor serialDescriptor, int i);

    /**
     * The only member that returns an element index instead of taking one.
     */
    int decodeElementIndex(SerialDescriptor serialDescriptor);

    float decodeFloatElement(SerialDescriptor serialDescriptor, int i);

    Decoder decodeInlineElement(k1_2 descriptor, int i);

    int decodeIntElement(SerialDescriptor serialDescriptor, int i);

    long decodeLongElement(SerialDescriptor serialDescriptor, int i);

    Object decodeNullableSerializableElement(SerialDescriptor serialDescriptor, int i, KSerializer kSerializer, Object obj);

    <T> T decodeSerializableElement(SerialDescriptor serialDescriptor, int i, DeserializationStrategy<T> deserializationStrategy, T t);

    short decodeShortElement(k1_2 descriptor, int i);

    String decodeStringElement(SerialDescriptor serialDescriptor, int i);

    f_2 getSerializersModule();
}
