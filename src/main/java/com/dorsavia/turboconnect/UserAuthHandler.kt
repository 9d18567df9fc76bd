/*
 * Collects user emissions and re-runs repository initialization for every non-null user.
 */
package com.dorsavia.turboconnect

import com.dorsavia.turboconnect.db.entity.User
import org.koin.core.Koin
import kotlinx.coroutines.flow.FlowCollector

internal class UserAuthHandler(private val koinApp: Koin) : FlowCollector<User?> {
    override suspend fun emit(value: User?) {
        // A null user is ignored.
        if (value != null) {
            TurboConnect.Build.initRepositories(koinApp)
        }
    }
}
