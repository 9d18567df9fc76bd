package com.dorsavia.core.logging

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile

/**
 * Generates a json log file from the latest N log lines and the log file infos
 * in force since the last (oldest) of those lines.
 */
class RemoteLogFileGenerator(
    private val numLines: Int?,
    private val repository: LogRepository,
) {

    /**
     * Suspends until at least numLines rows exist when numLines is set; with null it reads every
     * line without waiting.
     */
    suspend fun generate(): String? {

        // wait until the requested number of log lines are in the DB if necessary
        numLines?.let { atLeast ->
            repository.logDao.observeLogLines().takeWhile { it < atLeast }.collect {}
        }

        // get the latest N lines
        val numLinesToGet = numLines ?: Int.MAX_VALUE
        // Int.MAX_VALUE stands for no limit when numLines is null.
        val logLines = repository.logDao.getLatestLogLines(numLinesToGet)

        // creation time of the last of these lines
        val instant = (logLines.lastOrNull() ?: return null).createdAt

        // get the log file infos since that time
        val logFileInfos = repository.logDao.getLogFileInfosSince(instant)

        // build the json log file from the log lines and the log file infos
        return try {
            repository.createLogExport(
                logLines = logLines,
                logFileInfos = logFileInfos,
            )
        } catch (e: Exception) {
            // A failure to build the json is logged and reported to the caller as null instead of
            // thrown.
            Logger.e(
                context = this,
                message = "Failed to create json log file",
                error = e,
            )

            null
        }
    }
}
