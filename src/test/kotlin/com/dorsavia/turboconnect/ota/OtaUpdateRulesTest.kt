/*
 * Covers OTA rules that hold without a bike: OtaMonitor keeps one resumable progress record per
 * bike serial, OtaActions resumed at a saved step reports just that step, and each component
 * checks hardware and version first. Every bike channel is NoBike, which fails all calls, so any
 * Success comes from a path that never reaches the bike.
 */
package com.dorsavia.turboconnect.ota

import com.dorsavia.turboconnect.api.ota.Finalizing
import com.dorsavia.turboconnect.api.ota.Finished
import com.dorsavia.turboconnect.api.ota.FirmwareUpload
import com.dorsavia.turboconnect.api.ota.FirmwareUpdate
import com.dorsavia.turboconnect.api.ota.Motor
import com.dorsavia.turboconnect.api.ota.OtaStatus
import com.dorsavia.turboconnect.api.ota.Started
import com.dorsavia.turboconnect.bluetooth.unusedCore
import com.dorsavia.turboconnect.db.entity.OtaInProgressUpdate
import com.dorsavia.turboconnect.db.entity.firmware.FirmwareData
import com.dorsavia.turboconnect.db.entity.firmware.FirmwareFile
import com.dorsavia.turboconnect.model.BikeInfo
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.InternalKnownBike
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.ota.BatteryOtaSettings
import com.dorsavia.turboconnect.model.ota.HmiOtaSettings
import com.dorsavia.turboconnect.model.ota.MotorOtaSettings
import com.dorsavia.turboconnect.model.ota.OtaSettings
import com.dorsavia.turboconnect.ota.components.battery.BatteryOtaComponent
import com.dorsavia.turboconnect.ota.components.hmi.HmiOtaComponent
import com.dorsavia.turboconnect.ota.components.motor.MotorOtaComponent
import com.dorsavia.turboconnect.repository.SdkRepositories
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OtaUpdateRulesTest {
    /**
     * Handed to the OTA actions and components; tearDown cancels it after each test so any work
     * started there stops.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val bike = otaTestBike()

    @After
    fun tearDown() = scope.cancel()

    /** The stored progress that lets an interrupted update resume: one record a bike, its step kept current */
    @Test
    fun inProgressUpdateIsKeptCountedAndResumable() = runBlocking {
        val ota = SdkRepositories().ota
        val monitor = OtaMonitor(ota, Json)
        // The first record for SN-1 holds bundle 77 and the motor upload step.
        monitor.processInProgressUpdate(OtaStatus(bike, step = FirmwareUpload(Motor.Main)), 77L)
        // Counting a retry raises the stored count, which is read back below as 1.
        monitor.processRetryStarted(bike.bikeSN)
        // A later progress report with bundle 99 changes only the step of the existing record.
        monitor.processInProgressUpdate(OtaStatus(bike, step = FirmwareUpdate(Motor.Parameters)), 99L)

        // the bundle and the retries of the first record stay, the step follows the update
        assertEquals(OtaResumeState(77L, 1, FirmwareUpdate(Motor.Parameters)), monitor.getOtaResumeState(bike.bikeSN))

        // A record whose step text can't be parsed yields no resume state at all, not a default
        // step.
        ota.updateInProgressUpdate(OtaInProgressUpdate(bike.bikeSN, 77L, "not a step", 1))
        assertNull(monitor.getOtaResumeState(bike.bikeSN))

        // Finishing removes the bike's record, so no update counts as in progress.
        monitor.processFinishedUpdate(bike.bikeSN)
        assertFalse(monitor.hasInProgressUpdates(bike.bikeSN))
    }

    /** A resumed update starts at the step it was saved at: at finalizing nothing is downloaded or sent */
    @Test
    fun resumeStartsAtTheSavedStep() = runBlocking {
        val repositories = SdkRepositories()
        val status = RecordedStatus(MutableStateFlow(OtaStatus(bike)))
        // NoBike fails every bike call, so a Success here shows that resuming at Finalizing never
        // reads from or writes to the bike.
        val actions = OtaActions(scope, noBikeOtaBike(repositories, unusedCore(), scope, bike, 77L), bike.bikeSN,
            repositories.ota, status, OtaResumeState(77L, 2, Finalizing))
        assertEquals(Success(Unit), actions.execute())
        // Only the saved step is reported, started then finished; no earlier download or upload
        // step appears.
        assertEquals(listOf(Started to Finalizing, Finished to Finalizing), status.seen.map { it?.state to it?.step })
    }

    /** Each component refuses firmware of other hardware, and skips one it already runs, before the bike is needed */
    @Test
    fun componentsCheckHardwareAndVersionBeforeTouchingTheBike() = runBlocking {
        val reporter: suspend (OtaStatus?) -> Unit = {}
        val start = OtaStatus(bike)
        // Builds firmware for one category, hardware id and version, with a fixed id and fixed
        // file names.
        fun data(category: String, hardware: String, version: String) =
            FirmwareData(1, version, category, "", hardware, FirmwareFile("a.bin"), FirmwareFile("b.bin"))

        val motor = MotorOtaComponent(scope, NoBike, NoBike, NoBike, MutableStateFlow(null), unusedCore(), bike.bikeType, reporter)
        // The motor is set up as hardware M-1 running 7.1.0.
        motor.fillSettings(OtaSettings(motor = MotorOtaSettings(motorId = "M-1", firmwareVersion = "7.1.0")))
        // Firmware for other motor hardware fails with IllegalArgumentException.
        assertTrue((motor.update(start, data("MOTOR", "M-2", "7.2.0")) as Failure).exception is IllegalArgumentException)
        // Matching hardware at the version already running gives Success with no bike access,
        // since any NoBike call would fail.
        assertEquals(Success(Unit), motor.update(start, data("MOTOR", "M-1", "7.1.0")))

        val hmi = HmiOtaComponent(scope, NoBike, NoBike, NoBike, MutableStateFlow(null), SdkRepositories().hardwareCompatibility, reporter)
        hmi.fillSettings(OtaSettings(hmi = HmiOtaSettings(hardwareVersion = "H-1", firmwareVersion = "2.0.0")))
        // The HMI refuses other hardware with IllegalStateException, a different exception type
        // from the motor's.
        assertTrue((hmi.update(start, data("HMI", "H-2", "2.1.0")) as Failure).exception is IllegalStateException)
        assertEquals(Success(Unit), hmi.update(start, data("HMI", "H-1", "2.0.0")))

        // a battery whose MCU type is unknown can't be flashed at all
        val battery = BatteryOtaComponent(scope, NoBike, NoBike, NoBike, MutableStateFlow(null), unusedCore(), reporter)
        // Without an MCU type the battery update fails, even for a newer version.
        battery.fillSettings(OtaSettings(battery1 = BatteryOtaSettings(model = "1.B", firmwareVersion = "1.0.0")))
        assertTrue(battery.update(start, data("BATTERY", "1.B", "1.1.0")) is Failure)
        // With an MCU type set, the same battery at its current version is skipped with Success.
        battery.fillSettings(OtaSettings(battery1 = BatteryOtaSettings(model = "1.B", mcuType = 3, firmwareVersion = "1.0.0")))
        assertEquals(Success(Unit), battery.update(start, data("BATTERY", "1.B", "1.0.0")))
    }
}
