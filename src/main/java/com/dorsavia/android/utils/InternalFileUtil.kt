/*
 * Saves a byte array as a file in a named subdirectory of the app's private files directory,
 * returning the file's path, or logging and returning null if any step throws.
 */
package com.dorsavia.android.utils

import android.content.Context
import app.browser.CoroutineDispatchers
import com.dorsavia.core.logging.Logger
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.withContext

class InternalFileUtil(
    private val context: Context,
    private val dispatchers: CoroutineDispatchers
) {
    suspend fun writeFile(fileName: String, directoryName: String, byteArray: ByteArray): String? {
        return try {
            val directory = File(context.filesDir, directoryName)
            // The mkdirs result is unchecked; if the directory can't be created, opening the
            // stream throws and the catch returns null.
            directory.mkdirs()
            val file = File(directory, fileName)
            val outputStream = withContext(dispatchers.ioDispatcher) {
                // FileOutputStream truncates any existing file of this name, so writing again
                // replaces its contents.
                FileOutputStream(file)
            }

            withContext(dispatchers.ioDispatcher) {
                outputStream.use { it.write(byteArray) }
            }
            file.path
        } catch (e: Exception) {
            Logger.log(this, "Unable to save file to internal storage", throwable = e)
            null
        }
    }
}
