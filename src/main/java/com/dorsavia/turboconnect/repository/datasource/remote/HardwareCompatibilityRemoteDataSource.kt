package com.dorsavia.turboconnect.repository.datasource.remote

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.diagnose.FileVersionDTO
import com.dorsavia.turboconnect.model.hwcompatibility.HardwareCompatibilityDTO
import com.dorsavia.turboconnect.service.remote.FileLinkService
import com.dorsavia.turboconnect.service.remote.HardwareCompatibilityService

/**
 * This data source calls the [HardwareCompatibilityService] for the compatibility file's version
 * and the [FileLinkService] for the compatibility data itself.
 *
 * See actual implementations for specific communication descriptions.
 */
class HardwareCompatibilityRemoteDataSource(
    private val fileLinkService: FileLinkService,
    private val hardwareCompatibilityService: HardwareCompatibilityService
) {

    /**
     * Version of the compatibility file, fetched separately from its contents.
     */
    suspend fun getFileVersion(): Result<FileVersionDTO> =
        hardwareCompatibilityService.getFileVersion()

    /**
     * Unlike error rules, there is no separate signed link step here: FileLinkService returns the
     * data for this version directly.
     */
    suspend fun getHardwareCompatibility(version: String): Result<HardwareCompatibilityDTO> =
        fileLinkService.hardwareCompatibility(version)

}
