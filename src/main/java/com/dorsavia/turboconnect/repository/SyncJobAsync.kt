/*
 * Launches a coroutine in the receiver scope that syncs one bike settings event record through the
 * repository.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun CoroutineScope.syncJobAsync(
    repository: BikeSettingsEventRepository,
    record: BikeSettingsEventRecord
): Job {
    // The Job returns at once without waiting, so callers can join or cancel it.
    return launch {
        repository.syncEventJob(record)
    }
}
