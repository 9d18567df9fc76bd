/*
 * Checks whether the motor configuration named by a file link is already stored locally. If not,
 * it fetches that version remotely and hands the result to MotorConfigurationSaver through then.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.diagnose.FileVersionDTO

internal class LoadConfigurationBlock(private val repository: MotorConfigurationRepository) {
    suspend operator fun invoke(currentMotorConfigurationVersion: FileVersionDTO):
        Success<Unit> {
        val newConfigurationVersionFile = currentMotorConfigurationVersion
        val fileLink = newConfigurationVersionFile.fileLink
        // The version is the last path segment, so a link "files/motor/v7" gives "v7", which is
        // also the key used for the local check and the save.
        val version = fileLink.split("/").last()
        if (repository.localDataSource.hasVersion(version)) {
            Log.d("MotorConfigurationRepository is up to date")
            // Already have latest version
            return Success(Unit)
        }
        val motorConfiguration = repository.remoteDataSource.getMotorConfiguration(version)
        // The value returned by then is discarded, so this method returns Success(Unit) whatever
        // the remote fetch produced.
        motorConfiguration.then(MotorConfigurationSaver(repository, version))
        return Success(Unit)
    }
}
