/*
 * Binary version built from a variable list of integers, with a reader that decodes a
 * count-prefixed sequence of big-endian ints from a stream.
 */
package app.metadata

import java.io.DataInputStream
import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion

class MetadataVersion
    constructor(
        vararg numbers: Int,
    ) : BinaryVersion(*numbers) {
        companion object {
            val LATEST = MetadataVersion(1, 0, 7)

            init {
                MetadataVersion() // creates an empty version that is not kept
            }
        }

        object Deserializer {
            @JvmStatic
            fun readFrom(stream: InputStream): MetadataVersion {
                val dataInputStream = DataInputStream(stream)
                val count = dataInputStream.readInt()
                // A stream holding 3, 1, 0, 7 gives version 1.0.7; a count of zero or below yields
                // an empty version.
                val versionArray = (1..count).map { dataInputStream.readInt() }.toIntArray()
                return MetadataVersion(*versionArray)
            }
        }
    }
