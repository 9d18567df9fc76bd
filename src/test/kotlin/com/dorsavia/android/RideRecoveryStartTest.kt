package com.dorsavia.android

import com.dorsavia.ridemanager.RecordingState
import com.garmin.fit.DateTime
import com.garmin.fit.Event
import com.garmin.fit.EventMesg
import com.garmin.fit.EventType
import com.garmin.fit.FileEncoder
import com.garmin.fit.FileIdMesg
import com.garmin.fit.Fit
import com.garmin.fit.RecordMesg
import com.garmin.fit.TimerTrigger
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

/** J14.7: a ride left by a crash is taken up at the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RideRecoveryStartTest {
    private val server = StandInServer()

    @After
    fun stop() = stopApp(server)

    /** The recorder's unfinished ride file (with records) is replayed at the start; the Record tab shows the ride paused, without the recovering overlay. */
    @Test
    fun aCrashedRideIsTakenUpPaused() {
        // The recorder's folder is the app's files folder, which Robolectric makes (named after the package) before the app.
        val files = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.dorsavia.android-dataDir").resolve("files").toFile()
        files.mkdirs()
        val start = System.currentTimeMillis() - 60_000
        FileEncoder(File(files, "current.fit"), Fit.ProtocolVersion.V2_0).apply {
            write(FileIdMesg().apply { type = com.garmin.fit.File.ACTIVITY; timeCreated = DateTime(Date(start)) })
            write(EventMesg().apply { timestamp = DateTime(Date(start)); event = Event.TIMER; eventType = EventType.START; timerTrigger = TimerTrigger.MANUAL })
            for (i in 0 until 3) write(RecordMesg().apply { timestamp = DateTime(Date(start + i * 1000L)); heartRate = 120 })
            close()
        }
        val app = startApp(server)
        assertEquals(files, app.filesDir)
        signIn("rider@example.com", "Pedal2024")
        val activity = launchMainActivity()
        awaitTag(activity, "resume_button")
        assertEquals(RecordingState.Paused.INSTANCE, (app.generatedComponent() as AppComponent).rideManagerProvider.get().events.value)
        // The recovering overlay is a dialog.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }
}
