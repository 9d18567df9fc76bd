/*
 * Implements LogDao over a Room database for two tables, LogLines and LogFileInfos. Writes go
 * through the insertion and deletion adapter fields, each holding its SQL and binding entity
 * fields to that SQL's placeholders, and they run inside a transaction. Reads acquire a
 * RoomSQLiteQuery, bind their arguments and hand it to a query task that CoroutinesRoom runs
 * outside a transaction. Instants are bound as their toString text and maps as JSON through
 * MapConverter. Several reads build on deleteLogLinesBefore, which looks up the log file info in
 * force at a time and deletes nothing.
 */
package com.dorsavia.core.logging

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import java.time.Instant
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** Room's implementation of LogDao; the queries run through the task classes beside it. */
internal class LogDao_Impl(
    @JvmField val database: RoomDatabase,
) : LogDao {

    /**
     * Writes one line with INSERT OR REPLACE, so a line whose id is already stored overwrites that
     * row; the bind indexes below must follow the column list's order.
     */
    @JvmField
    val logDao = object : EntityInsertionAdapter<LogLineEntity>(database) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `LogLines` (`id`,`logFileInfoId`,`message`,`variables`,`createdAt`,`severity`,`category`,`exception`,`module`,`className`) VALUES (?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: LogLineEntity) {
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.logFileInfoId)
            statement.bindString(3, entity.logMessage)
            // A null variables map is stored as SQL NULL, and any other map as its JSON text.
            statement.bindNullableString(4, MapConverter.toJson(entity.logLineVariables))
            // createdAt is stored as Instant.toString text, and the queries below compare it
            // against bound text of that same form.
            statement.bindString(5, entity.createdAt.toString())
            statement.bindString(6, entity.severity)
            statement.bindNullableString(7, entity.category)
            statement.bindNullableString(8, entity.exception)
            statement.bindString(9, entity.module)
            statement.bindString(10, entity.className)
        }
    }

    /** Removes a line by its id (deleteLogLines). */
    @JvmField
    val logLinesDao = object : EntityDeletionOrUpdateAdapter<LogLineEntity>(database) {
        override fun createQuery() = "DELETE FROM `LogLines` WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: LogLineEntity) {
            statement.bindString(1, entity.id)
        }
    }

    /**
     * Log file infos use the same scheme: an existing id is replaced, and appSpecificInfo goes in
     * as nullable JSON.
     */
    @JvmField
    val logFileInfoDao = object : EntityInsertionAdapter<LogFileInfoEntity>(database) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `LogFileInfos` (`id`,`createdAt`,`buildFlavor`,`osVersion`,`deviceMakeAndModel`,`region`,`language`,`userUuid`,`appVersion`,`buildNumber`,`appSpecificInfo`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: LogFileInfoEntity) {
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.createdAt.toString())
            statement.bindString(3, entity.buildFlavor)
            statement.bindString(4, entity.osVersion)
            statement.bindString(5, entity.deviceMakeAndModel)
            statement.bindString(6, entity.region)
            statement.bindString(7, entity.language)
            statement.bindString(8, entity.userUuid)
            statement.bindString(9, entity.appVersion)
            statement.bindString(10, entity.buildNumber)
            statement.bindNullableString(11, MapConverter.toJson(entity.appSpecificInfo))
        }
    }

    /**
     * Deletes infos by id only; deleteLogFileInfos is its one user here.
     */
    private val logFileInfoDeletion = object : EntityDeletionOrUpdateAdapter<LogFileInfoEntity>(database) {
        override fun createQuery() = "DELETE FROM `LogFileInfos` WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: LogFileInfoEntity) {
            statement.bindString(1, entity.id)
        }
    }

    /**
     * Room re-runs the count whenever the LogLines table is invalidated, so the flow emits the new
     * total after each write to it.
     */
    override fun observeLogLines(): Flow<Int> {
        val statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM LogLines", 0)
        return CoroutinesRoom.createFlow(database, false, arrayOf("LogLines"), CountQuery(this, statement) as Callable<Int>)
    }

    override suspend fun insertLogLine(line: LogLineEntity) {
        // Passing true runs the write inside a Room transaction.
        CoroutinesRoom.execute(database, true, InsertLogLineTask(this, line) as Callable<Any?>)
    }

    override suspend fun getLatestLogLines(limit: Int): List<LogLineEntity> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM LogLines ORDER BY createdAt DESC LIMIT ?", 1)
        statement.bindLong(1, limit.toLong())
        return lines(statement)
    }

    /**
     * With infos created at 10:00 and 12:00 and a time of 11:00, the lookup finds the 10:00 info,
     * so both are returned; with no info at or before the time, the query starts at the time
     * itself.
     */
    override suspend fun getLogFileInfosSince(time: Instant): List<LogFileInfoEntity> {
        // From the info in force at that time on: it was made before the lines written under it.
        val since = deleteLogLinesBefore(time)?.createdAt ?: time
        val statement = RoomSQLiteQuery.acquire("SELECT id FROM LogFileInfos WHERE createdAt >= ? ORDER BY createdAt", 1)
        statement.bindString(1, since.toString())
        val ids = CoroutinesRoom.execute(database, false, null, Callable {
            // The cursor's count sizes the list, and the statement is released only after the
            // cursor has been closed by use.
            database.query(statement).use { cursor -> List(cursor.count) { cursor.moveToNext(); cursor.getString(0) } }
                .also { statement.release() }
        })
        // Ids are read first and each row is fetched by a second query; mapNotNull drops any id
        // for which fileInfo gives null.
        return ids.mapNotNull { id -> fileInfo("SELECT * FROM LogFileInfos WHERE id = ?", id) }
    }

    override suspend fun insertLogFileInfo(fileInfo: LogFileInfoEntity) {
        CoroutinesRoom.execute(database, true, InsertLogFileInfoTask(this, fileInfo) as Callable<Any?>)
    }

    override suspend fun getLogLineCount(): Int {
        val statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM LogLines", 0)
        // CountQuery gives the statement back to Room's pool when it is collected: released here as well, the pool would
        // later hand it to two queries at once.
        val count = CoroutinesRoom.execute(database, false, null, CountQuery(this, statement) as Callable<Int?>)
        // A null count from the query is reported as zero.
        return count ?: 0
    }

    override suspend fun deleteLogFileInfos(logFileInfos: List<LogFileInfoEntity>) {
        // handleMultiple runs the id delete once for each info, all within one transaction.
        CoroutinesRoom.execute(database, true, Callable { logFileInfoDeletion.handleMultiple(logFileInfos) })
    }

    override suspend fun insertLogLines(entries: List<LogLineEntity>) {
        // The task gets an ArrayList copy, so later changes to the caller's list do not reach it.
        CoroutinesRoom.execute(database, true, InsertLogLinesTask(this, ArrayList(entries)) as Callable<Any?>)
    }

    override suspend fun deleteLogLines(entries: List<LogLineEntity>) {
        CoroutinesRoom.execute(database, true, Callable { logLinesDao.handleMultiple(entries) })
    }

    override suspend fun getLogFileInfosBefore(time: Instant): List<LogFileInfoEntity> {
        // With no info in force at the time there is nothing before it, so the result is empty.
        val inForce = deleteLogLinesBefore(time) ?: return emptyList()
        // Reading since EPOCH loads the infos from the start of the epoch on, oldest first; the
        // filter keeps those that compare below the in-force one by the entity's own ordering. For
        // example, infos at 10:00, 12:00 and 14:00 with a time of 13:00 make the 12:00 info the
        // one in force.
        return getLogFileInfosSince(Instant.EPOCH).filter { it < inForce }
    }

    /**
     * Picks the newest info whose createdAt is at or before the time; it only reads.
     */
    override suspend fun deleteLogLinesBefore(time: Instant): LogFileInfoEntity? =
        fileInfo("SELECT * FROM LogFileInfos WHERE createdAt <= ? ORDER BY createdAt DESC LIMIT 1", time.toString())

    /**
     * For example, lines at 1s, 2s, 3s and 4s with createdAtToTrimTo at 1s and a limit of 2 give
     * the lines at 2s and 3s; a line at exactly the bound time is excluded.
     */
    override suspend fun trimLogLines(limit: Int, createdAtToTrimTo: Instant): List<LogLineEntity> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM LogLines WHERE createdAt > ? ORDER BY createdAt ASC LIMIT ?", 2)
        statement.bindString(1, createdAtToTrimTo.toString())
        statement.bindLong(2, limit.toLong())
        return lines(statement)
    }

    /**
     * Shared runner for getLatestLogLines and trimLogLines, executed outside a transaction.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun lines(statement: RoomSQLiteQuery): List<LogLineEntity> =
        CoroutinesRoom.execute(database, false, null, LogLinesQuery(this, statement) as Callable<List<LogLineEntity>>)

    /**
     * Runs a one-argument query bound as text and returns the task's single info or null;
     * deleteLogLinesBefore and getLogFileInfosSince both use it.
     */
    private suspend fun fileInfo(sql: String, argument: String): LogFileInfoEntity? {
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        statement.bindString(1, argument)
        return CoroutinesRoom.execute(database, false, null, LogFileInfoQuery(this, statement) as Callable<LogFileInfoEntity?>)
    }

    /**
     * Binds SQL NULL for a null value, since bindString takes no null.
     */
    private fun SupportSQLiteStatement.bindNullableString(index: Int, value: String?) =
        if (value == null) bindNull(index) else bindString(index, value)
}
