package com.dorsavia.core.logging

import androidx.core.content.FileProvider
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.browser.CacheFileWriter
import app.browser.CoroutineDispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.time.Instant
import kotlinx.coroutines.job
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The local logs: Logger's lines reach each planted tree, and LogDropper (as AppImp inits it) stores them with their file info in the core log database. */
@RunWith(RobolectricTestRunner::class)
class LoggingTest {

    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LogDatabase::class.java).build()
    private val repository = LogRepository(database.logDao(), CacheFileWriter(RuntimeEnvironment.getApplication()), CoroutineDispatchers())

    init {
        // FileProvider keeps each authority's folders (an earlier test's cache) in a static map that outlives the test.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    @After
    fun tearDown() {
        LogTree.treeArray = arrayOf()
        database.close()
    }

    @Test
    fun loggerNamesTheCallingClassAndItsPackageAndHandsTheLineToEveryTree() {
        val lines = mutableListOf<LogLine>()
        LogTree.treeArray = arrayOf(LogTree(false) { lines += it })

        Logger.log(this, "Bike connected", mapOf("serial" to "A1"), LogSeverity.WARNING, tag = "Bluetooth")
        Logger.e(this, "Flush failed", IllegalStateException("db closed"))

        assertEquals(2, lines.size)
        with(lines[0]) {
            assertEquals("LoggingTest", className)
            assertEquals("logging", module)
            assertEquals("Bluetooth", category)
            assertEquals(LogMessage("Bike connected", mapOf("serial" to "A1")), logMessage)
        }
        assertEquals(LogSeverity.ERROR, lines[1].severity)
        assertEquals("db closed", lines[1].exception?.message)
    }

    @Test
    fun loggedLinesAreStoredWithOneFileInfoUntilTheInfoChanges() = runBlocking {
        var user = "rider-1"
        LogDropper(repository).init(TestScope(), verbose = false, "authority", "prod") {
            LogDropper.AdditionalLogInfo(user, null)
        }

        Logger.log(this, "first")
        Logger.log(this, "second", severity = LogSeverity.DEBUG)
        user = "rider-2"
        Logger.log(this, "third")
        repository.flushLogsToDB()

        // Debug lines are dropped while verbose logging is off.
        val stored = database.logDao().getLatestLogLines(10)
        assertEquals(listOf("third", "first"), stored.map { it.logMessage })
        assertEquals(2, stored.map { it.logFileInfoId }.distinct().size)
        // The flush logs each new info; those lines wait for the next flush.
        assertEquals(listOf("New LogFileInfo", "New LogFileInfo"), repository.pendingLogs.map { it.first.logMessage.message })
        val infos = database.logDao().getLogFileInfosSince(stored.last().createdAt)
        assertEquals(listOf("rider-1", "rider-2"), infos.sorted().map { it.userUuid })
    }

    /** The lines of each log file info in a JSON export, by the info's user. */
    private fun exported(fileName: String) = Json.parseToJsonElement(RuntimeEnvironment.getApplication().cacheDir.resolve(fileName).readText())
        .jsonObject["logFile"]!!.jsonObject["logPairs"]!!.jsonArray.associate { pair ->
            pair.jsonObject["logFileInfo"]!!.jsonObject["userUuid"]!!.jsonPrimitive.content to
                pair.jsonObject["logLines"]!!.jsonArray.map { it.jsonObject["message"]!!.jsonPrimitive.content }
        }

    private fun logUnderTwoUsers(scope: CoroutineScope): LogDropper = LogDropper(repository).apply {
        var user = "rider-1"
        init(scope, verbose = false, "com.dorsavia.android.fileprovider", "prod") { LogDropper.AdditionalLogInfo(user, null) }
        Logger.log(this, "zero")
        Logger.log(this, "first")
        user = "rider-2"
        Logger.log(this, "second")
    }

    /** The debug screen's JSON dump holds every stored line under its file info. */
    @Test
    fun theJsonDumpHoldsTheLinesUnderTheirInfos() = runBlocking {
        val scope = CoroutineScope(Dispatchers.IO)
        val dropper = logUnderTwoUsers(scope)
        // The flush loop stops in its first wait: the dump flushes the lines itself.
        scope.coroutineContext.job.children.forEach { it.cancel() }
        val lines = exported(dropper.writeJsonLogsToDiskAsync().await()!!.lastPathSegment!!)
        assertEquals(mapOf("rider-1" to listOf("first", "zero"), "rider-2" to listOf("Dumping Logs...", "second")), lines)
    }

    /** The remote log file holds the latest lines under their file infos, the oldest line's made before it. */
    @Test
    fun theRemoteLogFileHoldsTheLatestLinesUnderTheirInfos() = runBlocking {
        logUnderTwoUsers(TestScope())
        repository.flushLogsToDB()
        val lines = exported(RemoteLogFileGenerator(2, repository).generate()!!)
        assertEquals(mapOf("rider-1" to listOf("first"), "rider-2" to listOf("second")), lines)
    }

    /** Past 100,000 stored lines a flush removes the oldest; the newest stay, with the infos that are in force for them. */
    @Test
    fun aFlushPastTheCapRemovesTheOldestLinesAndTheInfosLeftWithoutLines() = runBlocking {
        val dao = database.logDao()
        val infos = listOf("a", "b", "c").mapIndexed { i, user ->
            LogFileInfoEntity("info-$user", Instant.parse("2026-01-0${i + 1}T00:00:00Z"), "prod", "15", "phone", "NL", "nl", user, "1.0.0", "48035", null)
        }
        infos.forEach { dao.insertLogFileInfo(it) }
        fun line(info: LogFileInfoEntity, n: Int) = LogLineEntity(
            logFileInfoId = info.id, logMessage = "${info.userUuid} $n", logLineVariables = null, createdAt = info.createdAt.plusSeconds(n.toLong()),
            severity = "INFO", category = null, exception = null, module = "logging", className = "LoggingTest",
        )
        dao.insertLogLines(listOf(line(infos[0], 0), line(infos[1], 0)) + List(100_000) { line(infos[2], it) })

        repository.flushLogsToDB()
        assertEquals(100_000, dao.getLogLineCount())
        assertEquals("c 99999", dao.getLatestLogLines(1).single().logMessage)
        assertEquals("c 0", dao.trimLogLines(1, Instant.EPOCH).single().logMessage)
        assertEquals(listOf("b", "c"), dao.getLogFileInfosSince(Instant.EPOCH).map { it.userUuid })
    }
}
