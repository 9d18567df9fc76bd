/*
 * Turns a list index into a content type by looking up the item at that index in items and passing
 * it to the wrapped function.
 */
package com.dorsavia.android.ui.composables.bike

import com.dorsavia.android.ui.viewmodels.bikes.service.DisplayBikeServiceLog

class IndexedItemContentMapper(
    private val items: List<DisplayBikeServiceLog>,
    contentType: NullContentTypeFunction,
) : (Int) -> Any? {
    private val contentType: (Any?) -> Any? = contentType

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
