/*
 * Per-index lambda that reads items[index], throwing for an index outside the list, then returns
 * null.
 */
package com.dorsavia.android.ui.composables.bike.bikedisplaypages

class MetricItemKeyLambda(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
