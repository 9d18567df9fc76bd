package com.dorsavia.core.logging

import java.time.Instant
import kotlinx.coroutines.flow.Flow

/**
 * Room access for log lines and log file infos.
 */
interface LogDao {
    /** The number of stored log lines, again on each change. */
    fun observeLogLines(): Flow<Int>

    suspend fun insertLogLine(line: LogLineEntity)

    /** The newest lines first, at most limit of them. */
    suspend fun getLatestLogLines(limit: Int): List<LogLineEntity>

    /** The infos in force from that time on: the one in force at it and those created after, oldest first. */
    suspend fun getLogFileInfosSince(time: Instant): List<LogFileInfoEntity>

    suspend fun insertLogFileInfo(fileInfo: LogFileInfoEntity)

    suspend fun getLogLineCount(): Int

    suspend fun deleteLogFileInfos(logFileInfos: List<LogFileInfoEntity>)

    /** Stores the given lines (a line of the same id is replaced). */
    suspend fun insertLogLines(entries: List<LogLineEntity>)

    /** Removes the given lines. */
    suspend fun deleteLogLines(entries: List<LogLineEntity>)

    /** The infos no line from that time on is under: those created before the one in force at it. */
    suspend fun getLogFileInfosBefore(time: Instant): List<LogFileInfoEntity>

    /** The log file info in force at the given time: the newest one created at or before it. */
    suspend fun deleteLogLinesBefore(time: Instant): LogFileInfoEntity?

    /**
     * The oldest limit lines created after createdAtToTrimTo, oldest first.
     */
    suspend fun trimLogLines(limit: Int, createdAtToTrimTo: Instant): List<LogLineEntity>
}
