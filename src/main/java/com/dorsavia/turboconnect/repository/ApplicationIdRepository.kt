/*
 * Resolves the application id cache first: a locally stored id is returned directly, otherwise the
 * remote source is asked and a non-null id it returns is saved locally for later calls.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.repository.datasource.local.ApplicationIdLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.ApplicationIdRemoteDataSource

class ApplicationIdRepository(
    private val applicationIdRemoteDataSource: ApplicationIdRemoteDataSource,
    private val applicationIdLocalDataSource: ApplicationIdLocalDataSource
) {

    suspend fun getApplicationId(): String? {
        val cachedApplicationId = applicationIdLocalDataSource.getApplicationId()
        if (cachedApplicationId != null) {
            return cachedApplicationId
        }
        // A failure, or a success without a uuid, returns null and saves nothing, so the next call
        // asks the remote source again.
        return when (val response = applicationIdRemoteDataSource.getApplicationId()) {
            is Success -> {
                response.data.uuid.also {
                    if (it != null) {
                        applicationIdLocalDataSource.saveApplicationId(it)
                    }
                }
            }
            is Failure -> null
        }
    }

    /**
     * Reads local storage only and never asks the remote source.
     */
    fun getCachedApplicationId(): String? = applicationIdLocalDataSource.getApplicationId()
}
