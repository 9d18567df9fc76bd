/*
 * Copies a stream into a file in the app cache directory and returns its FileProvider content Uri,
 * chaining getCacheFile, the write and the Uri lookup.
 */
package app.browser

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.InputStream

class CacheFileWriter(val context: Context) {

    fun getUriForFile2(file: File, authority: String?): Uri =
        FileProvider.getUriForFile(context, authority!!, file)

    fun getCacheFile(fileName: String): File {
        val cacheDir = context.cacheDir
        return cacheDir.resolve(fileName)
    }

    fun writeToCache(fileName: String, content: InputStream, authority: String?): Uri {
        val file = getCacheFile(fileName)
        // Buffers the whole stream in memory, then replaces any existing file of that name.
        file.writeBytes(content.readBytes())
        return FileProvider.getUriForFile(context, authority!!, file)
    }
}
