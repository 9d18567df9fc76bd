/*
 * A continuation base that also reports a function arity; without a completion it prints as a
 * lambda, and otherwise it uses the inherited toString.
 */
package ixderio

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

internal abstract class LambdaContinuationImpl(
    override val arity: Int,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion), FunctionBase<Any?> {
    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
    constructor(arity: Int) : this(arity, null)
}
