/*
 * Every test starts the app against a per-test server, signs in and opens the app's ride database
 * by its file name. It then inserts a ride that points at a file in the cache directory and runs
 * SaveRideWorker to completion. The worker is built by the worker helper through the factory from
 * the app's WorkManager configuration. The DAO is read afterwards to check what the worker wrote.
 * The @After hook hands the same server to stopApp, so each test starts from a fresh app.
 */
package com.dorsavia.ridemanager.workers

import androidx.room.Room
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import app.browser.Result2
import app.entity.ProcessingStatus
import app.entity.RideEntity
import com.dorsavia.android.ActivityRetainedComponentImpl
import com.dorsavia.android.App
import com.dorsavia.android.AppComponent
import com.dorsavia.android.DiagnosisStep
import com.dorsavia.android.repositories.RawFitFileDataFlow
import com.dorsavia.android.signIn
import com.dorsavia.android.startApp
import com.dorsavia.android.stopApp
import com.dorsavia.ridemanager.database.RideManagerDatabase
import com.garmin.fit.DateTime
import com.garmin.fit.File
import com.garmin.fit.FileEncoder
import com.garmin.fit.FileIdMesg
import com.garmin.fit.Fit
import com.garmin.fit.RecordMesg
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import standin.StandInServer

/**
 * WorkManager's factory, as the app's start registers it (AppComponent's worker map), builds the ride upload
 * workers; the save worker uploads the stored ride's file to the activity service and marks the ride uploaded. Then
 * the ride details download the uploaded file back and read its records.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RideUploadWorkersTest {
    /**
     * One server per test instance, handed to both startApp and stopApp.
     */
    private val server = StandInServer()

    @After
    fun stop() = stopApp(server)

    /**
     * Creates a worker by class name through the factory from the app's WorkManager configuration,
     * with the ride id as the RIDE_ID input. The !! fails the test if the factory returns null for
     * that name.
     */
    private fun worker(app: App, name: String, rideId: String): ListenableWorker {
        // A fresh single-thread executor per worker serves as the background executor and also
        // backs the task executor.
        val executor = Executors.newSingleThreadExecutor()
        val factory = app.workManagerConfiguration.workerFactory
        // The last two lambdas supply the progress and foreground updaters. Their futures are
        // never completed, so a worker that waited on either would hang.
        val parameters = WorkerParameters(
            UUID.randomUUID(), workDataOf("RIDE_ID" to rideId), emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, WorkManagerTaskExecutor(executor), factory,
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() }
        )
        return factory.createWorkerWithDefaultFallback(app, name, parameters)!!
    }

    @Test
    fun theSavedRideIsUploadedByTheAppsWorkerAndDownloadedForItsDetails() = runBlocking {
        val app = startApp(server)
        signIn("rider@example.com", "Pedal2024")
        // Uses the same database name as the app, so the test reads and writes the rows the worker
        // uses. Any other name would open a separate, empty database.
        val rides = Room.databaseBuilder(app, RideManagerDatabase::class.java, "specialized-riderecorder-database").build().getRideDao()
        // A recorded ride's file: three records along a meridian.
        val fit = app.cacheDir.resolve("ride.fit")
        // The encoder is closed before the ride is inserted, so the worker only ever finds a
        // finished file.
        FileEncoder(fit, Fit.ProtocolVersion.V2_0).apply {
            // The file id message comes first and marks the file as an activity. The record
            // messages follow it.
            write(FileIdMesg().apply { type = File.ACTIVITY; manufacturer = 1; timeCreated = DateTime(0) })
            (0..2).forEach { i -> write(RecordMesg().apply { timestamp = DateTime(i.toLong()); positionLat = (50 + i) * 11930465; positionLong = 0 }) }
            close()
        }
        // No rideId is passed, so it comes from RideEntity's default and is read back through
        // ride.rideId below.
        val ride = RideEntity(fitFilePath = fit.path, rideManagerRideStatus = ProcessingStatus.ENQUEUED_TO_WORK_MANAGER, rideName = "Morning ride")
        rides.insertRide(ride)

        // startWork() returns a future, and get() blocks until the worker ends, so the DAO reads
        // below see its writes.
        assertEquals(ListenableWorker.Result.success(), worker(app, SaveRideWorker::class.java.name, ride.rideId).startWork().get())
        val uploaded = rides.getRideById(ride.rideId)!!
        // The app's ride manager hands an uploaded ride on for deletion at once.
        assertTrue(uploaded.rideManagerRideStatus in setOf(ProcessingStatus.UPLOAD_SUCCESS, ProcessingStatus.AWAITING_DELETION))
        // 1 is also the id that the PUT body and fetchRawFitFile(1) below use, tying the download
        // to this upload.
        assertEquals(1L, uploaded.uploadedFileId)
        // The retry worker is only created, not run. This checks that the factory maps its class
        // name to that class.
        assertTrue(worker(app, RetryFailedRideUploadsWorker::class.java.name, ride.rideId) is RetryFailedRideUploadsWorker)

        // Processed under the file's id, the ride is listed; its details download the file (their own call) and read it.
        (URL(server.baseUrl + "rest/users/activities").openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            // One activity whose file index id and fileId are both 1, matching the uploaded file
            // id, with a start time of 0.
            outputStream.use { it.write("""[{"fileindex":{"id":1},"fileId":1,"startTs":0}]""".toByteArray()) }
            // Any status other than 200 stops the test here, before the ride list is fetched.
            assertEquals(200, responseCode)
        }
        // The Hilt component is cast to AppComponent so that the activity-retained component can
        // be built by hand.
        val component = app.generatedComponent() as AppComponent
        val repository = DiagnosisStep(component, ActivityRetainedComponentImpl(component)).ridesRepository()
        // This fetch must come before observeRide(1): that flow drops nulls, so without the listed
        // ride first() would wait forever.
        repository.fetchCompletedRides(10, Long.MAX_VALUE)
        // last() collects the download flow to its end, so only its final status is compared.
        assertEquals(Result2.Success2, repository.fetchRawFitFile(1).last())
        val records = RawFitFileDataFlow(repository.rideDao.observeRide(1).filterNotNull(), repository).first()!!
        // Each latitude is rounded to one decimal. For example, 50.0000001 becomes
        // round(500.000001) / 10 = 50.0, so a small error from the encoded positions does not fail
        // the check.
        assertEquals(listOf(50.0, 51.0, 52.0), records.locations!!.map { Math.round(it.latitude * 10) / 10.0 })
    }

    /** A file past the size limit (10 MB) is put to the address that the activity service hands out, then named by it. */
    @Test
    fun aLargeRideFileIsUploadedThroughTheUploadAddress() = runBlocking {
        val app = startApp(server)
        signIn("rider@example.com", "Pedal2024")
        val rides = Room.databaseBuilder(app, RideManagerDatabase::class.java, "specialized-riderecorder-database").build().getRideDao()
        // 11 × 1024 × 1024 = 11,534,336 bytes of zeros, over the limit however MB is counted.
        val fit = app.cacheDir.resolve("long-ride.fit").apply { writeBytes(ByteArray(11 * 1024 * 1024)) }
        val ride = RideEntity(fitFilePath = fit.path, rideManagerRideStatus = ProcessingStatus.ENQUEUED_TO_WORK_MANAGER, rideName = "Long ride")
        rides.insertRide(ride)

        assertEquals(ListenableWorker.Result.success(), worker(app, SaveRideWorker::class.java.name, ride.rideId).startWork().get())
        // The route through the upload address must end with the same file id as the direct
        // upload.
        assertEquals(1L, rides.getRideById(ride.rideId)!!.uploadedFileId)
    }
}
