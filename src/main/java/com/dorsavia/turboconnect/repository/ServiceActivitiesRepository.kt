/*
 * Gathers a bike's service activities from every page of a paged remote source into one list. Page
 * 0 is requested first to learn the page count, then the other pages are requested concurrently
 * inside one coroutineScope. Only entries whose isValid is true are converted and kept.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.diagnose.ServiceActivityDTO
import com.dorsavia.turboconnect.model.diagnose.toServiceActivity
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.pubsub.ServiceActivity
import com.dorsavia.turboconnect.repository.datasource.remote.ServiceActivityRemoteDataSource
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal class ServiceActivitiesRepository(
    private val serviceActivityRemoteDataSource: ServiceActivityRemoteDataSource
) {

    suspend fun getServiceActivities(bikeSN: String?): Result<List<ServiceActivity>> = coroutineScope {
        val serviceActivities = ArrayList<ServiceActivity>()
        // The first page is fetched up front; the remaining pages are requested in parallel.
        val result: Result<ServiceActivityDTO> = serviceActivityRemoteDataSource.getServiceActivities(bikeSN.orEmpty(), 0)

        return@coroutineScope result.thenSuspend { dto ->

            serviceActivities.addAll(dto.content.filter { it.isValid }.map { it.toServiceActivity() })

            // Pages are numbered from zero. With totalPages 4 this requests pages 1, 2 and 3; with
            // totalPages 0 or 1 the range is empty and nothing more is fetched.
            val requests = (1 until dto.totalPages).map {
                async {
                    serviceActivityRemoteDataSource.getServiceActivities(bikeSN.orEmpty(), it)
                }
            }.awaitAll()

            when {
                // A single failed page turns the whole result into a Failure and discards the
                // items already gathered, including those from page 0.
                requests.any { it is Failure } -> Failure(IllegalStateException("Failed requests for service activities"))
                else -> {
                    // awaitAll returns results in the order the requests were made, so pages are
                    // appended in ascending page order after page 0.
                    requests.forEach { result ->
                        serviceActivities.addAll((result as Success<ServiceActivityDTO>).data.content.filter { it.isValid }
                            .sortedBy { result.data.number }.map { it.toServiceActivity() })
                    }

                    when {
                        // An empty list, for example when every entry is invalid, is reported as a
                        // Failure rather than as an empty Success.
                        serviceActivities.isNotEmpty() -> Success(serviceActivities)
                        else -> Failure(IllegalStateException("No service activities available"))
                    }
                }
            }
        }
    }
}
