/*
 * Unpacks a zip stream into in-memory FirmwareFile objects, one per non-directory entry, each
 * holding the entry's name and all of its bytes.
 */
package com.dorsavia.turboconnect.util

import com.dorsavia.turboconnect.db.entity.firmware.FirmwareFile
import java.io.InputStream
import java.util.zip.ZipInputStream

object FirmwareHelper {

    fun extractZip(inputStream: InputStream): List<FirmwareFile> {
        // The use block closes the ZipInputStream and with it the caller's stream.
        return ZipInputStream(inputStream).use { zis ->
            generateSequence { zis.nextEntry }
                .filterNot { it.isDirectory }
                .map {
                    // readBytes stops at the end of the current entry, and the lazy sequence reads
                    // each entry before advancing to the next.
                    FirmwareFile(
                        fileName = it.name,
                        content = zis.readBytes()
                    )
                }
                .toList()
        }
    }
}
