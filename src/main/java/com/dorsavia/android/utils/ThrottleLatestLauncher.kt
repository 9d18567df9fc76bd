/*
 * Collects the source with a ThrottleLatestEmitter that forwards to this collector, sharing
 * lastEmitted so its starting timestamp comes from the caller.
 */
package com.dorsavia.android.utils

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any>.throttleLatestLauncher(
    thisThrottleLatest: Flow<Any>,
    lastEmitted: Ref.LongRef,
    windowDuration: Long
) = thisThrottleLatest.collect(ThrottleLatestEmitter(lastEmitted, windowDuration, this))
