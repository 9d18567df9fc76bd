/*
 * Reads a FIT file fully into memory and decodes it into a FitFileData, returning null when the
 * file is missing or decoding throws. A single decoder run passes each message to a
 * FitRecordListener, which fills that FitFileData using the pause flag and sample counter created
 * here.
 */
package com.dorsavia.android.utils

import com.garmin.fit.Decode
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger
import java.io.ByteArrayInputStream
import java.io.File
import kotlin.jvm.internal.Ref

class DecodeFitFileSuspend(private val fitFilePath: String, private val fitFileUtil: FitFileUtil) {
    suspend fun decode(): FitFileData? {
        val logSeverity = LogSeverity.ERROR
        val fitFile = File(fitFilePath)

        try {

            if (fitFile.exists()) {
                val decodedFitData = FitFileData()
                // The counter starts at 0 and the pause flag at false. Both sit in Ref objects so
                // the listener can change them from one callback to the next.
                val counter = Ref.IntRef()
                val paused = Ref.BooleanRef()
                val decoder = Decode()
                val byteArrayInputStream = ByteArrayInputStream(fitFile.readBytes())
                decoder.read(
                    byteArrayInputStream,
                    FitRecordListener(fitFileUtil, paused, decodedFitData, counter)
                )
                return decodedFitData
            } else {
                Logger.log(this,
                    "Geo fit file does not exist",
                    mapOf("filePath" to fitFile.path),
                    logSeverity)
            }

        } catch (e: Exception) {
            // Any exception from reading or decoding ends here, so the caller gets null.
            Logger.log(this, "Failed to decode fit file", severity = logSeverity, throwable = e)
        }
        return null
    }
}
