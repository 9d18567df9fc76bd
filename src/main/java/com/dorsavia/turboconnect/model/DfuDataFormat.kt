package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

/**
 * The file formats a firmware image comes in, named as the file's extension.
 */
@Serializable
enum class DfuDataFormat {
    BIN,
    CSV,
    HEX,
    MOT,
    SREC;

    companion object {
        /**
         * An extension that is none of these names throws IllegalArgumentException.
         */
        fun fromString(value: String): DfuDataFormat = valueOf(value)
    }
}
