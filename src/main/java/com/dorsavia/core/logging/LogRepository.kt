/*
 * Collects log lines in a concurrent queue, each paired with the LogFileInfo current when it was
 * logged, and moves them into LogDao on each flush. A flush also caps the table at 100,000 lines,
 * deleting the oldest lines and the file infos older than them. dumpLogs flushes before running
 * the export block, so the export sees every line queued up to then. buildFlavor and
 * fileProviderAuthority are lateinit, so they must be set before createLogExport runs.
 */
package com.dorsavia.core.logging

import android.net.Uri
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dorsavia.core.logging.LogDropper.AdditionalLogInfo
import app.browser.CacheFileWriter
import app.browser.CoroutineDispatchers
import app.time.codec.JsonConfig
import java.io.ByteArrayInputStream
import java.time.Instant
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.putJsonObject

/**
 * Repository for storing log data
 */
class LogRepository(
    val logDao: LogDao,
    val cacheFileWriter: CacheFileWriter,
    val dispatchers: CoroutineDispatchers,
) {

    var isInitialized: Boolean = false

    /** Whether debug lines are kept too. */
    var enabled: Boolean = false
    lateinit var fileProviderAuthority: String
    lateinit var buildFlavor: String
    var additionalInfoProvider: (() -> AdditionalLogInfo)? = null

    /**
     * Throws IllegalStateException while no provider has been assigned.
     */
    fun getAdditionalLogInfo(): AdditionalLogInfo = checkNotNull(additionalInfoProvider).invoke()

    /**
     * The export in createLogExport encodes this through kotlinx serialization, with JSON keys
     * matching the Gson names.
     */
    @Serializable
    @Keep
    data class LogPair(
        @SerializedName("logFileInfo")
        @Serializable(with = LogFileInfoSerializer::class)
        val logFileInfo: LogFileInfo,
        @SerializedName("logLines")
        val logLines: List<LogLineEntity>,
    )

    /**
     * A queue of log lines that have been logged, but not yet saved to db
     */
    internal val pendingLogs = ConcurrentLinkedQueue<Pair<LogLine, LogFileInfo>>()

    /**
     * Saves all pending log lines to the local db, then runs [block] to create the file to share.
     * Returns null if anything fails.
     */
    suspend fun dumpLogs(
        block: suspend () -> Uri?,
    ): Uri? {
        return try {
            log(this, "Dumping Logs...")
            // Flushing first means the block sees every line queued before the dump.
            flushLogsToDB()
            block()
        } catch (e: Exception) {
            // Every exception from the flush or the block is logged here and becomes a null
            // result.
            log(this, "Dump logs failure", severity = LogSeverity.ERROR, exception = e)
            null
        }
    }

    /**
     * Lines queued while the loop runs are not in the snapshot and wait for the next flush.
     */
    suspend fun flushLogsToDB() {
        // take all pending logs at time of running
        val logsToFlush = pendingLogs.take(pendingLogs.size)
        logsToFlush.forEach {
            // The row returned for this line's timestamp is compared with the info queued with the
            // line.
            var newLogFileInfo = logDao.deleteLogLinesBefore(it.first.ts)

            // A missing or different row means the file info changed: the queued info is inserted,
            // stamped with the line's timestamp, and the lookup is repeated.
            if (newLogFileInfo?.toLogFileInfo() != it.second) {
                log(this, "New LogFileInfo", mapOf("logFileInfo" to it.second.toString()))
                logDao.insertLogFileInfo(it.second.toEntity(it.first.ts))
                newLogFileInfo = logDao.deleteLogLinesBefore(it.first.ts)
            }
            // If the lookup still finds no row, this line is not stored, yet it is still removed
            // from the queue below.
            newLogFileInfo?.id?.let { id ->
                logDao.insertLogLine(
                    LogLineEntity(
                        logMessage = it.first.logMessage.message,
                        logLineVariables = it.first.logMessage.variables,
                        createdAt = it.first.ts,
                        severity = it.first.severity.backendString,
                        category = it.first.category,
                        exception = it.first.exception?.stackTraceToString(),
                        module = it.first.module,
                        className = it.first.className,
                        logFileInfoId = id,
                    ),
                )
            }
        }
        // Removal is by equality, so only the flushed snapshot leaves the queue.
        pendingLogs.removeAll(logsToFlush.toSet())

        // keep at most 100,000 log lines in the db
        (logDao.getLogLineCount() - 100_000).let { toRemove ->
            if (toRemove > 0) {
                // For example, 100,250 stored lines give toRemove = 250, so 250 lines are fetched
                // and deleted.
                val oldLogLines = logDao.trimLogLines(toRemove, Instant.EPOCH)
                logDao.deleteLogLines(oldLogLines)
                // Uses the last trimmed line's createdAt as the cutoff for deleting file infos.
                logDao.getLogFileInfosBefore(oldLogLines.last().createdAt)
                    .sorted()
                    .also { oldFiles ->
                        logDao.deleteLogFileInfos(oldFiles.toMutableList())
                    }
            }
        }
    }

    /**
     * Writes the given log lines, grouped by their log file info, as JSON to a file in the cache
     * and returns the file name.
     */
    internal fun createLogExport(
        logLines: List<LogLineEntity>,
        logFileInfos: List<LogFileInfoEntity>,
    ): String {
        val logs = logFileInfos.map {
            val logFileInfo = LogFileInfo(
                buildFlavor = it.buildFlavor,
                osVersion = it.osVersion,
                deviceMakeAndModel = it.deviceMakeAndModel,
                region = it.region,
                language = it.language,
                userUuid = it.userUuid,
                appVersion = it.appVersion,
                buildNumber = it.buildNumber,
                appSpecificInfo = it.appSpecificInfo,
            )
            // An info with no matching lines still gets a pair with an empty list; lines whose id
            // matches no info are left out of the export.
            val logLineEntities = logLines.filter { e -> e.logFileInfoId == it.id }

            LogPair(logFileInfo, logLineEntities)
        }
        val json = buildJsonObject {
            putJsonObject("logFile") {
                put("logPairs", JsonConfig.json.encodeToJsonElement(logs))
            }
        }.let {
            JsonConfig.json.encodeToString(it)
        }
        // Instant.now() prints in ISO-8601 form, so exports from different moments get different
        // names.
        val fileName = "sbc-android-${buildFlavor}_${Instant.now()}.json"
        val inputStream = ByteArrayInputStream(json.toByteArray())
        // write the export to the cache
        cacheFileWriter.writeToCache(fileName, inputStream, fileProviderAuthority)

        return fileName
    }

    /**
     * No transform is overridden, so this encodes exactly as LogFileInfo.serializer() does.
     */
    private object LogFileInfoSerializer :
        JsonTransformingSerializer<LogFileInfo>(LogFileInfo.serializer())
}
