/*
 * Tests PresetsRepository while the preset service rejects direct calls. The local presets source
 * and the event source share the in-memory database of a fresh SdkRepositories, and the remote
 * source runs on WorkManager and a MockWebServer. One test follows a preset through a failed
 * create, a sync, a failed delete and a second sync, checking the pending events between steps.
 * The other checks that a failed second page leaves no preset stored.
 */
package com.dorsavia.turboconnect.repository

import androidx.work.Configuration
import androidx.work.WorkManager
import com.dorsavia.turboconnect.db.entity.SyncAction
import com.dorsavia.turboconnect.model.BikeSettings
import com.dorsavia.turboconnect.model.BikeSnapshot
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.tune.InternalTunePreset
import com.dorsavia.turboconnect.repository.datasource.local.BikeSettingsEventLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.PresetsLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.PresetsRemoteDataSource
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A rider's presets while the bike-settings service is down: each change is kept as a pending event
 * of its preset, and the offline sync sends it later (a created preset gets its remote id, a deleted
 * one goes with its event).
 */
@RunWith(RobolectricTestRunner::class)
class PresetsRepositoryTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    /** The presets repository of the SDK, on a fresh database and the stand-in cloud */
    private fun presetsRepository(): Pair<PresetsLocalDataSource, PresetsRepository> {
        val app = RuntimeEnvironment.getApplication()
        // WorkManager stays initialized for the JVM, across test classes.
        runCatching { WorkManager.initialize(app, Configuration.Builder().build()) }
        val repositories = SdkRepositories()
        val db = repositories.db
        // The local source is handed back to the tests as well, so they can read pending events
        // and remote ids directly.
        val local = PresetsLocalDataSource(db.presetsDao, db.bikeSettingsEventPresetDao)
        return local to PresetsRepository(
            local, PresetsRemoteDataSource(WorkManager.getInstance(app), cloudService(server)),
            BikeSettingsEventLocalDataSource(db.bikeSettingsEventDao), repositories.dispatchers,
        )
    }

    @Test
    fun changesTheCloudDidNotTakeAreSentByTheSync() = runBlocking {
        val (local, presets) = presetsRepository()
        val account = "rider@example.com"
        val read = InternalTunePreset(presetName = "read from the bike", modes = emptyList())

        // The 503 makes the direct POST inside createPreset fail, leaving the change pending.
        server.enqueue(MockResponse().setResponseCode(503))
        val created = presets.createPreset(read, "Trail day", BikeType.LEVO2, account, BikeSettings(id = 1, systemEbikeSerialNumber = "SN1"))
        // The preset keeps the name it was given rather than the read preset's name, and it has no
        // remote id yet.
        assertEquals("Trail day" to null, created.name to (created as InternalTunePreset).remoteId)
        // Exactly one pending event, a POST, stands for the created preset.
        assertEquals(listOf(SyncAction.POST), local.getPresetsForSync(account).map { it.event.syncAction })

        // The sync's POST gets id 42, which becomes the preset's remote id.
        server.enqueue(MockResponse().setBody("""{"id": 42}"""))
        assertEquals(Success(Unit), presets.syncPresets(account))
        // Skips the rejected POST from createPreset.
        server.takeRequest()
        val posted = server.takeRequest()
        assertEquals("POST", posted.method)
        assertTrue(posted.body.readUtf8().let { it.contains("\"settingType\":\"PRESET\"") && it.contains("\"settingName\":\"Trail day\"") })
        assertEquals(42L, local.getPreset(created.id).remoteId)
        // Once the sync succeeds, no event stays pending.
        assertTrue(local.getPresetsForSync(account).isEmpty())

        // The direct DELETE fails too, so the deletion is queued as an event.
        server.enqueue(MockResponse().setResponseCode(503))
        presets.deletePreset(created, account)
        // The preset is removed locally at once, before the cloud has taken the deletion.
        assertTrue(local.getPresets(account, BikeType.LEVO2).isEmpty())
        assertEquals(listOf(SyncAction.DELETE), local.getPresetsForSync(account).map { it.event.syncAction })

        // An empty 200 answer is enough for the DELETE to count as done.
        server.enqueue(MockResponse())
        assertEquals(Success(Unit), presets.syncPresets(account))
        server.takeRequest()
        // The DELETE goes to the remote id, 42, not to the local id.
        assertEquals("DELETE /42", server.takeRequest().let { "${it.method} ${it.path}" })
        assertTrue(local.getPresetsForSync(account).isEmpty())
        // After the deletion is synced, the remote id 42 is no longer known locally.
        assertTrue(!local.hasRemoteId(42))
    }

    /** A rider whose second page of presets does not load gets a failure, and no preset is kept, so the next call loads them all */
    @Test
    fun presetsAreNotKeptWhenOneOfTheirPagesFails() = runBlocking {
        val (local, presets) = presetsRepository()
        val account = "rider@example.com"
        // The first page reports totalPages 2, so a second page is requested.
        server.enqueue(MockResponse().setBody(
            """{"content": [{"id": 1, "bikeType": "LEVO2", "timestamp": "2024-05-01T10:00:00Z", "settingName": "A"}], "totalPages": 2, "number": 0}""",
        ))
        server.enqueue(MockResponse().setResponseCode(503))

        val loaded = presets.getPresets(account, BikeSnapshot(bikeSN = "SN1", bikeType = BikeType.LEVO2))
        // Two requests, both pages, were made before the failure.
        assertEquals(2, server.requestCount)
        // The preset from the first page was not stored, because the page after it failed.
        assertEquals(emptyList<String>(), local.getPresets(account, BikeType.LEVO2).map { it.settingName })
        assertTrue(loaded is Failure)
    }
}
