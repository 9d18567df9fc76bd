/*
 * Base64-encodes firmware bytes and picks a firmware file by name pattern, with the JvmName
 * setting the Java class name that holds these functions.
 */
@file:JvmName("FirmwareHelperKt")

package com.dorsavia.turboconnect.util

import android.util.Base64
import android.util.Base64OutputStream
import com.dorsavia.turboconnect.db.entity.firmware.FirmwareFile
import java.io.ByteArrayOutputStream

/**
 * Encodes the byte array to a Base64 string without line wraps, using Android's [Base64OutputStream].
 */
fun ByteArray.getBase64FirmwareFile(): String {
    return ByteArrayOutputStream().use { output ->
        Base64OutputStream(output, Base64.NO_WRAP).use { stream ->
            this@getBase64FirmwareFile.inputStream().use { input ->
                input.copyTo(stream)
            }
        }
        // Read only after the Base64 stream is closed, because closing writes its last buffered
        // bytes and padding.
        output.toString()
    }
}

/**
 * The regex must match the whole name, the first match wins, and an empty FirmwareFile is returned
 * when none matches.
 */
fun List<FirmwareFile>.getFile(fileNamePattern: Regex): FirmwareFile =
    this.firstOrNull { fileNamePattern.matches(it.fileName) } ?: FirmwareFile()
