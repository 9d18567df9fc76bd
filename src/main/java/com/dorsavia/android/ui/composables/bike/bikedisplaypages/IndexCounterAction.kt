/*
 * Increments the shared IntRef in place and returns the new value, so 0 becomes 1.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import kotlin.jvm.internal.Ref

class IndexCounterAction(
    private val number: Ref.IntRef,
) : () -> Int {
    override operator fun invoke(): Int {
        return ++number.element
    }
}
