/*
 * Maps an index to its item's content type; out-of-range indices throw.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

class ItemAtIndexTwo(
    private val items: List<Any>,
    private val contentType: (Any) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
