/*
 * Holds a firmware file's name, data format and bytes, comparing and hashing the bytes by their
 * content.
 */
package com.dorsavia.turboconnect.db.entity.firmware

import com.dorsavia.turboconnect.model.DfuDataFormat

/**
 * With no dot, the whole name is upper-cased, so "app.bin" passes BIN to fromString and "image"
 * passes IMAGE.
 */
data class FirmwareFile(
    val fileName: String = "",
    // Derived from the file extension when not given
    val dataFormat: DfuDataFormat =
        DfuDataFormat.fromString(fileName.substringAfterLast('.', fileName).uppercase()),
    val content: ByteArray = ByteArray(0)
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FirmwareFile

        if (fileName != other.fileName) return false
        if (dataFormat != other.dataFormat) return false
        // contentEquals compares the bytes, whereas array equals would match only the same
        // instance.
        if (!content.contentEquals(other.content)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fileName.hashCode()
        result = 31 * result + dataFormat.hashCode()
        result = 31 * result + content.contentHashCode()
        return result
    }

    /**
     * Omits content, so the text does not grow with file size.
     */
    override fun toString() = "FirmwareFile(fileName='$fileName', dataFormat=$dataFormat)"
}
