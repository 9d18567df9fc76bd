/*
 * Reads and writes files in the app's internal files directory, running each operation on the IO
 * dispatcher from the injected DispatcherProvider. Every path is built by the FileFactory from
 * fileDir and the given name, so the factory decides which File object is used. Reads return null
 * when the file does not exist, while writes catch any Exception and only log it.
 */
package com.dorsavia.turboconnect.util

import android.content.Context
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.log.Log
import java.io.File
import kotlinx.coroutines.withContext

internal class FileHelper(
    applicationContext: Context,
    private val dispatchers: DispatcherProvider,
    private val factory: FileFactory
) {

    /**
     * May be null when filesDir is null; File(null, name) then treats the name as a path on its
     * own.
     */
    internal val fileDir = applicationContext.filesDir?.absolutePath

    suspend fun readBytesFromFile(fileName: String): ByteArray? = withContext(dispatchers.io) {
        val file = factory.createFile(fileDir, fileName)
        // A missing file is logged as a warning and gives null rather than an exception.
        if (file.exists()) {
            Log.i("Try to read data from $fileName.")
            file.readBytes()
        } else {
            Log.w("Tried to read data from $fileName, but the file doesn't exist.")
            null
        }
    }

    suspend fun readTextFromFile(fileName: String): String? = withContext(dispatchers.io) {
        val file = factory.createFile(fileDir, fileName)
        if (file.exists()) {
            Log.i("Try to read data from $fileName.")
            file.readText()
        } else {
            Log.w("Tried to read data from $fileName, but the file doesn't exist.")
            null
        }
    }

    suspend fun writeBytesToFile(fileName: String, data: ByteArray) =
        withContext(dispatchers.io) {
            // Failures are logged, not rethrown.
            try {
                factory.createFile(fileDir, fileName).writeBytes(data)
            } catch (e: Exception) {
                Log.e("File $fileName could not be written.", e)
            }
        }

    suspend fun writeTextToFile(fileName: String, text: String) = withContext(dispatchers.io) {
        try {
            Log.d("Writing file to disk: $fileName")
            factory.createFile(fileDir, fileName).writeText(text)
        } catch (e: Exception) {
            Log.e("File $fileName could not be written.", e)
        }
    }

    /**
     * Default factory that maps each call directly onto a java.io.File.
     */
    class StandardFileFactory : FileFactory {
        override fun createFile(fileDir: String?, fileName: String): File =
            File(fileDir, fileName)

        override fun createFile(filePath: String): File =
            File(filePath)

        override fun fileExists(filePath: String): Boolean =
            File(filePath).exists()
    }

}
