package com.dorsavia.networking.upgrade

import com.dorsavia.networking.upgrade.model.ForcedUpgradeVersion
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The vendor's app-upgrade service (Retrofit): the versions that replace the given build on the
 * given platform. The path is not known: `forced-upgrades` is used.
 */
interface ForcedUpgradeApi {
    @GET("forced-upgrades")
    suspend fun getForcedUpgrades(
        @Query("buildNumber") buildNumber: Int,
        @Query("platform") platform: String,
    ): List<ForcedUpgradeVersion>
}
