/*
 * Passes calls through to two remote services: the file version comes from the motor configuration
 * service, and the configuration for a given version comes straight from the file link service,
 * with no signed-URL step.
 */
package com.dorsavia.turboconnect.repository.datasource.remote

import com.dorsavia.turboconnect.model.MotorConfigurationDTO
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.diagnose.FileVersionDTO
import com.dorsavia.turboconnect.service.remote.FileLinkService
import com.dorsavia.turboconnect.service.remote.MotorConfigurationService

class MotorConfigurationRemoteDataSource(
    private val fileLinkService: FileLinkService,
    private val motorConfigurationService: MotorConfigurationService,
) {
    suspend fun getFileVersion(): Result<FileVersionDTO> {
        return motorConfigurationService.getFileVersion()
    }

    suspend fun getMotorConfiguration(version: String): Result<MotorConfigurationDTO> {
        return fileLinkService.motorConfiguration(version)
    }
}
