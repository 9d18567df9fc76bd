package com.dorsavia.android.utils

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/** Passes a value only when more than windowDuration ms have gone by since the last one passed; the others are dropped. */
@Suppress("UNCHECKED_CAST")
fun <T> Flow<T>.throttleLatest(windowDuration: Long): Flow<T> = flow {
    (this as FlowCollector<Any>).throttleLatestLauncher(this@throttleLatest as Flow<Any>, Ref.LongRef(), windowDuration)
}
