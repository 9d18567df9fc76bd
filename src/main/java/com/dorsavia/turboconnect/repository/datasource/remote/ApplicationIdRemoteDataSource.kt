/*
 * Fetches the application ID by delegating to ApplicationIdService and returns its Result
 * unchanged, with no caching or mapping here.
 */
package com.dorsavia.turboconnect.repository.datasource.remote

import com.dorsavia.turboconnect.model.ApplicationIdDTO
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.service.remote.ApplicationIdService

class ApplicationIdRemoteDataSource(private val applicationIdService: ApplicationIdService) {

    internal suspend fun getApplicationId(): Result<ApplicationIdDTO> {
        return applicationIdService.getApplicationId()
    }
}
