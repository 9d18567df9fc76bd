/*
 * Function object that saves a fetched motor configuration locally under the version it was built
 * with, so it can be passed wherever a MotorConfigurationDTO-to-Success function is expected.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.model.MotorConfigurationDTO
import com.dorsavia.turboconnect.model.Success

internal class MotorConfigurationSaver(
    private val repository: MotorConfigurationRepository,
    private val version: String,
) : (MotorConfigurationDTO) -> Success<Unit> {
    override fun invoke(input: MotorConfigurationDTO): Success<Unit> {
        repository.localDataSource.saveMotorConfiguration(input, version)
        return Success(Unit)
    }
}
