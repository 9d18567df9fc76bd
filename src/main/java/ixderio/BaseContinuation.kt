package ixderio

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** Base of the continuations here: holds the continuation that this one completes into. */
internal abstract class BaseContinuation(val completion: Continuation<Any?>?) : Continuation<Any?> {
    protected open fun releaseIntercepted() {
    }
}

/** Marks a continuation whose intercepted wrapper was released. */
internal object CompletedContinuation : Continuation<Any?> {
    override val context: CoroutineContext
        get() = error("This continuation is already complete")

    override fun resumeWith(result: Result<Any?>) {
        error("This continuation is already complete")
    }

    override fun toString(): String = "This continuation is already complete"
}
