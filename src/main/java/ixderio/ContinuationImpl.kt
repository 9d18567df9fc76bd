/*
 * Base for continuations that carry a coroutine context and cache their interceptor-wrapped form;
 * releaseIntercepted() returns any wrapper to the interceptor and marks the cache as done.
 */
package ixderio

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

internal abstract class ContinuationImpl : BaseContinuation, Continuation<Any?> {
    constructor(completion: Continuation<Any?>?) : super(completion) {
        // A null completion leaves the context null, so reading context then throws.
        _context = completion?.context
    }

    constructor(completion: Continuation<Any?>?, coroutineContext: CoroutineContext?) : super(completion) {
        _context = coroutineContext
    }

    private val _context: CoroutineContext?

    @Transient
    var interceptedContinuation: Continuation<Any?>? = null

    override fun releaseIntercepted() {
        val intercepted = interceptedContinuation
        // Skipped when intercepted() never ran or when no interceptor wrapped this continuation.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        // The marker stays cached, so a later intercepted() returns it instead of wrapping again.
        interceptedContinuation = CompletedContinuation
    }

    override val context: CoroutineContext
        get() = _context!!

    // Caches the continuation wrapped by the context's interceptor, or this one if there is none
    fun intercepted(): Continuation<Any?> =
        interceptedContinuation
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
                .also { interceptedContinuation = it }
}
