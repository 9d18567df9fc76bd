package com.dorsavia.core.arch

import a5.ComparisonUtils
import androidx.lifecycle.ViewModel
import com.dorsavia.android.ui.composables.ridedetails.ConsumerFunctionAdapter
import io.reactivex.internal.operators.observable.f_2
import io.reactivex.internal.operators.observable.h_2
import io.reactivex.internal.operators.observable.m_2
import io.reactivex.internal.operators.observable.o_2
import io.reactivex.internal.util.d_2
import java.util.concurrent.atomic.AtomicReference

/**
 * Bare-bones [ViewModel] base for MVI view models.
 */
abstract class BaseMviViewModel<STATE, ACTION, VIEW_EVENTS> : ViewModel() {
    val viewEvents = io.reactivex.subjects.a_2<VIEW_EVENTS>()

    /**
     * Receives the request stream and returns the stream whose latest value is replayed.
     */
    abstract fun publishHandler(apiCall: wb.d_2<ACTION>): f_2<*>

    init {
        h_2(viewEvents)

        val requests = io.reactivex.subjects.a_2<ACTION>()

        val publishHandler = ::publishHandler
        // requests are published through publishHandler and the latest result is replayed
        val queuedRequests = m_2(requests, ConsumerFunctionAdapter(publishHandler))
        // Replay holds exactly one result, so the buffer size must be positive before it is built.
        ComparisonUtils.verifyPositive(1, "bufferSize")
        val buffer = o_2.f_2<Any?>()
        val reference = AtomicReference<Any?>()
        // The reference and buffer are shared by the source and the wrapper, so later subscribers
        // see the last published result.
        val replayed = o_2(o_2.h_2(reference, buffer), queuedRequests, reference, buffer)

        // connects on the first subscriber and keeps the upstream subscription in disposables
        io.reactivex.internal.operators.observable.b_2(
                replayed,
                androidx.compose.ui.graphics.colorspace.o_2 { disposable: yb.b_2 -> disposables.c(disposable) }
        )
    }

    /**
     * Declared after init, so it is not yet assigned when the init block runs.
     */
    val disposables = yb.a_2()

    final override fun onCleared() {
        // releases the tracked subscriptions while the container itself stays usable
        val disposables = this.disposables
        // Cheap unsynchronized check first, then rechecked under the lock so a concurrent clear or
        // dispose is not repeated.
        if (!disposables.b) {
            val resources: d_2<yb.b_2>?
            synchronized(disposables) {
                if (disposables.b) {
                    return
                }
                resources = disposables.a
                // Detached under the lock and disposed outside it, so disposal callbacks never run
                // while the container is held.
                disposables.a = null
            }
            yb.a_2.d(resources)
        }
    }
}
