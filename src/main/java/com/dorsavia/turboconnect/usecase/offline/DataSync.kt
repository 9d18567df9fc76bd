/*
 * Contract for types that hold a WorkManager and schedule retry work.
 */
package com.dorsavia.turboconnect.usecase.offline

import androidx.work.WorkManager

internal interface DataSync {
    val workManager: WorkManager

    fun scheduleRetryMechanism()
}
