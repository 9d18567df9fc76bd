package com.dorsavia.android

import analytics.event.CallToAction
import com.dorsavia.ridemanager.RecordingState
import com.dorsavia.ridemanager.analytics.RideEndSource
import com.garmin.fit.DateTime
import com.garmin.fit.Decode
import com.garmin.fit.Event
import com.garmin.fit.EventMesg
import com.garmin.fit.EventType
import com.garmin.fit.FileIdMesg
import com.garmin.fit.MesgBroadcaster
import com.garmin.fit.RecordMesg
import com.garmin.fit.SessionMesg
import com.garmin.fit.TimerTrigger
import fit.file.FitFileEncoder
import java.io.File
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** A ride left by a crash is taken up at the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RideRecoveryStartTest {
    private val server = StandInServer()

    @After
    fun stop() = stopApp(server)

    /**
     * The recorder's unfinished ride file (records written, never closed) is replayed at the start; the Record tab shows the
     * ride paused with what it had, without the recovering overlay, and a Finish and Save keep it.
     */
    @Test
    fun aCrashedRideIsTakenUpPaused() {
        // The recorder's folder is the app's files folder, which Robolectric makes (named after the package) before the app.
        val files = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.dorsavia.android-dataDir").resolve("files").toFile()
        files.mkdirs()
        val start = System.currentTimeMillis() - 60_000
        // Written as the recorder writes it (its encoder's queue, drained to the file), then left as a killed process leaves it: no close, no CRC.
        FitFileEncoder(File(files, "current.fit")).apply {
            bufferedWriter.subscriber.dispose()
            queue.add(FileIdMesg().apply { type = com.garmin.fit.File.ACTIVITY; timeCreated = DateTime(Date(start)) })
            queue.add(EventMesg().apply { timestamp = DateTime(Date(start)); event = Event.TIMER; eventType = EventType.START; timerTrigger = TimerTrigger.MANUAL })
            for (i in 0 until 38) queue.add(RecordMesg().apply { timestamp = DateTime(Date(start + i * 1000L)); heartRate = 120; distance = i * 5f; speed = 5f })
            FitFileEncoder.BufferedFileWriter.drain(bufferedWriter)
            fileWriter.output.close()
        }
        val app = startApp(server)
        assertEquals(files, app.filesDir)
        signIn("rider@example.com", "Pedal2024")
        val activity = launchMainActivity()
        awaitTag(activity, "resume_button")
        val rides = (app.generatedComponent() as AppComponent).rideManagerProvider.get()
        assertEquals(RecordingState.Paused.INSTANCE, rides.events.value)
        // The recovering overlay is a dialog.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        // The ride comes back with the moving time and distance of its records (a second more if the recovery's resume and
        // pause straddle one), and Finish and Save keep its records and time.
        awaitMain("the recovered moving time", { rides.metrics.value }) { rides.metrics.value.movingTimeInMilliSeconds in 37_000L..38_000L }
        assertEquals(185.0, rides.metrics.value.distanceInMeters!!, 0.01)
        val cta = CallToAction("record", "Finish")
        rides.trackAction(RideEndSource.Manual(cta, autoSave = false))
        awaitMain("the stop") { rides.events.value is RecordingState.Stopped }
        rides.saveRide(cta)
        val saved = { files.listFiles { f -> f.name.matches(Regex("\\d{4}-.*\\.fit")) }!! }
        awaitMain("the saved ride file") { saved().isNotEmpty() }
        val records = mutableListOf<RecordMesg>()
        val sessions = mutableListOf<SessionMesg>()
        MesgBroadcaster(Decode()).apply {
            addListener { mesg: RecordMesg -> records.add(mesg) }
            addListener { mesg: SessionMesg -> sessions.add(mesg) }
            saved().single().inputStream().use { run(it) }
        }
        assertEquals((0 until 38).map { it * 5f }, records.take(38).map { it.distance })
        assertTrue(sessions.single().totalTimerTime in 37f..38f)
    }
}
