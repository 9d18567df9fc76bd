package com.dorsavia.core.logging

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.browser.CacheFileWriter
import app.browser.CoroutineDispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.TestScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J16.3: the local logs: Logger's lines reach each planted tree, and LogDropper (as AppImp inits it) stores them with their file info in the core log database. */
@RunWith(RobolectricTestRunner::class)
class LoggingTest {

    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LogDatabase::class.java).build()
    private val repository = LogRepository(database.logDao(), CacheFileWriter(RuntimeEnvironment.getApplication()), CoroutineDispatchers())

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
}
