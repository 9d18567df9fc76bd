/*
 * Keeps a local copy of the error rules in step with the version published remotely.
 * initErrorRules asks the remote source for the current version, takes it from the file link, and
 * downloads and saves rules only when the local source lacks that version. Any failure is logged
 * and not rethrown. hasErrorRules only asks the local source.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.repository.datasource.local.ErrorRulesLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.ErrorRulesRemoteDataSource
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class ErrorRulesRepository(
    private val localDataSource: ErrorRulesLocalDataSource,
    private val remoteDataSource: ErrorRulesRemoteDataSource,
) {

    /**
     * coroutineScope suspends the caller until the launched job ends, so initialization is
     * complete when the call returns.
     */
    suspend fun initErrorRules() = coroutineScope {
        launch {
            Log.i("Starting error rules initialization")
            val errorRulesVersionResult = remoteDataSource.getErrorRulesVersion()
            if (errorRulesVersionResult is Success) {
                // The version is the last path segment of the file link
                val version = errorRulesVersionResult.data.fileLink.split("/").let { it[it.lastIndex] }
                if (localDataSource.hasVersion(version)) {
                    Log.d("Error rules version: $version is up to date")
                } else {
                    downloadErrorRules(version)
                }
            } else if (errorRulesVersionResult is Failure) {
                Log.w("Cannot get error rules version, reason: ${errorRulesVersionResult.localizedMessage}")
            }
        }
    }

    /**
     * Runs only for a version the local source does not hold, and saves the rules under that same
     * version string.
     */
    private suspend fun downloadErrorRules(version: String) {
        val errorRulesResult = remoteDataSource.getErrorRules(version)
        if (errorRulesResult is Success) {
            Log.d("Successfully downloaded error rules for version: $version")
            localDataSource.save(version, errorRulesResult.data)
        } else if (errorRulesResult is Failure) {
            Log.w("Cannot get error rules with version $version, reason: ${errorRulesResult.localizedMessage} ")
        }
    }

    suspend fun hasErrorRules(): Boolean = localDataSource.hasErrorRules()
}
