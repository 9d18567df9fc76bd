package com.dorsavia.core.logging

import android.net.Uri
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.PrintWriter
import java.time.Instant
import kotlin.math.ceil
import kotlinx.coroutines.yield

class TxtLogFileGenerator(
    private val repository: LogRepository,
) {

    /**
     * Writes all log lines from the DB, batch by batch, into a txt file in the cache,
     * keeps at most the last ~10MB of it and returns the uri of the cached file.
     */
    suspend fun generate(): Uri {

        val batchSize = 50_000

        val totalLines = repository.logDao.getLogLineCount()
        // Rounds up so a partial last batch is read, e.g. 120000 lines give 3 batches; zero lines
        // give no batches and an empty file.
        val numBatches =
            ceil(totalLines.toDouble() / batchSize.toDouble()).toInt()
        // Instant.MIN as the first cursor so the first batch starts from the oldest line.
        var lastCreatedAt = Instant.MIN

        val filename =
            "sbc-android-${repository.buildFlavor}_${Instant.now()}.txt"

        // Creates the empty cache file first so its uri exists before any lines are written.
        val fileUri = repository.cacheFileWriter.writeToCache(filename, "".byteInputStream(), repository.fileProviderAuthority)

        // open a print writer on the new cache file
        val logLinesTxt = repository.cacheFileWriter.getCacheFile(filename).let {
            PrintWriter(FileOutputStream(it).bufferedWriter())
        }

        // write the log lines out batch by batch
        try {
        for (i in 1..numBatches) {

            // Yields between batches so a large export can be cancelled and does not hold the
            // thread.
            yield()

            repository.logDao.trimLogLines(
                limit = batchSize,
                createdAtToTrimTo = lastCreatedAt,
            ).forEach {
                logLinesTxt.println(it.formatToString())
                // The last line's creation time becomes the cursor for the next batch.
                lastCreatedAt = it.createdAt
            }
        }
        } finally {
            logLinesTxt.close()
        }

        // Closing flushes the buffered writer; the size check below needs the full file length.
        logLinesTxt.close()

        // cap the log file size at ~10MB

        val maxSize =
            10000000L

        repository.cacheFileWriter.getCacheFile(filename).also { txtFile ->

            val length = txtFile.length()
            val skipLength = length - maxSize

            if (length > maxSize) {
                // Keeps only the tail: skip counts characters while length counts bytes, so the
                // result is about 10MB, not exact.
                FileInputStream(txtFile).bufferedReader().use { fileInputStream ->
                    fileInputStream.skip(skipLength)
                    val content = fileInputStream.readText()
                    txtFile.writeText(content)
                }
            }
        }

        return fileUri
    }
}
