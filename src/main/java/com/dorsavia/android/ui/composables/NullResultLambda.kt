/*
 * Returns null for any input, and INSTANCE gives one shared instance.
 */
package com.dorsavia.android.ui.composables

class NullResultLambda : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null

    companion object {
        @JvmField
        val INSTANCE = NullResultLambda()
    }
}
