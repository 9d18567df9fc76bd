/*
 * Maps an HMI hardware version to an HmiType using a compatibility table held by the local data
 * source, and refreshes that table from the remote source. The refresh goes from
 * initHwCompatibility to loadHardwareCompatibility. It reads the remote file version, takes a
 * version code from it, and downloads and saves the table only when the local source lacks that
 * version. The lookups getHmiType and isTCDW2 only read the local table, so they see whatever was
 * last saved.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.HmiType
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.repository.datasource.local.HardwareCompatibilityLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.HardwareCompatibilityRemoteDataSource
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class HardwareCompatibilityRepository(
    private val hardwareCompatibilityRemoteDataSource: HardwareCompatibilityRemoteDataSource,
    private val hardwareCompatibilityLocalDataSource: HardwareCompatibilityLocalDataSource
) {

    /**
     * The lists are checked in the order TCU1, TCDw, TCU2, TCDw2 and the first match wins, so a
     * version present in two lists gets the earlier type; a version in none of them falls back to
     * TCU1.
     */
    fun getHmiType(hmiHWVersion: String): HmiType {
        val hwCompatibility = hardwareCompatibilityLocalDataSource.getHwCompatibility()
        return when {
            hwCompatibility.TCU1.contains(hmiHWVersion) -> HmiType.TCU1
            hwCompatibility.TCDw.contains(hmiHWVersion) -> HmiType.TCDW
            hwCompatibility.TCU2.contains(hmiHWVersion) -> HmiType.TCU2
            hwCompatibility.TCDw2.contains(hmiHWVersion) -> HmiType.TCDW2
            else -> {
                // Default
                HmiType.TCU1
            }
        }
    }

    fun isTCDW2(hmiHWVersion: String): Boolean {
        return hardwareCompatibilityLocalDataSource.getHwCompatibility().TCDw2.contains(hmiHWVersion)
    }

    /**
     * Only checks the enum value and reads no data source; TCDW2 and TCU2 count, every other type
     * does not.
     */
    fun isTCX2(hmiType: HmiType) =
        listOf(
            HmiType.TCDW2,
            HmiType.TCU2
        ).contains(hmiType)

    /**
     * The handler only logs a thrown exception and does not catch it, so it still fails the
     * enclosing coroutineScope; a Failure result from loadHardwareCompatibility is not an
     * exception and is not logged.
     */
    suspend fun initHwCompatibility() = coroutineScope {
        launch {
            loadHardwareCompatibility()
        }.invokeOnCompletion { throwable ->
            if (throwable != null) {
                Log.d("HardwareCompatibilityRepository init terminated with exception: $throwable")
            }
        }
    }

    suspend fun loadHardwareCompatibility(): Result<Unit> {
        return hardwareCompatibilityRemoteDataSource.getFileVersion()
            .thenSuspend { fileVersionDTO ->
                val latestRemoteVersionCode = fileVersionDTO.fileLink.split("/").first()
                // When the local source already holds this version, the download is skipped.
                if (hardwareCompatibilityLocalDataSource.hasVersion(latestRemoteVersionCode)) {
                    Log.d("HardwareCompatibilityRepository up to date: $latestRemoteVersionCode")
                    return@thenSuspend Success()
                } else {
                    // The table is saved under the same version code only when the download
                    // succeeds; otherwise the download's Failure passes through unchanged.
                    val result: Result<Unit> = hardwareCompatibilityRemoteDataSource.getHardwareCompatibility(latestRemoteVersionCode)
                        .then {
                            hardwareCompatibilityLocalDataSource.saveHwCompatibility(it, latestRemoteVersionCode)
                            Success()
                        }
                    // The outcome of the download and save is returned, so a remote failure
                    // here reaches the caller.
                    return@thenSuspend result
                }
            }
    }

}
