/*
 * Pages through a bike's service activities, filtered by default to recall requirements that are
 * still open.
 */
package com.dorsavia.turboconnect.service.remote

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.diagnose.ServiceActivityDTO
import retrofit2.http.GET
import retrofit2.http.Query

interface ServiceActivityService {
    /**
     * With defaults the status query is TO_DO,UPCOMING,OVERDUE and requirement is RECALL;
     * pageNumber has no default, so every call names its page.
     */
    @GET("service_activities")
    suspend fun getServiceActivities(
        @Query("bikeSN") bikeSN: String,
        @Query("pageNumber") pageNumber: Int,
        @Query("status") status: String = "${RecallStatus.TO_DO},${RecallStatus.UPCOMING},${RecallStatus.OVERDUE}",
        @Query("requirement") requirement: String = RecallRequirement.RECALL.name
    ): Result<ServiceActivityDTO>
}
