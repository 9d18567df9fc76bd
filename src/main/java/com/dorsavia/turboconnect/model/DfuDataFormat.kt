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
         * An extension that is none of these names, or none at all (the empty FirmwareFile that
         * stands for a missing image), is read as a plain binary.
         */
        fun fromString(value: String): DfuDataFormat = entries.firstOrNull { it.name == value } ?: BIN
    }
}
