package com.dorsavia.android.ui.composables.bike.bikedisplaypages

import app.bike.DisplayScreenLayout

/**
 * A lambda expression giving the content type of an item in the layouts list;
 * it reads the item at the index and returns no content type.
 */
class LayoutItemKeyLambda(
    private val items: List<DisplayScreenLayout>
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException for a bad index, and otherwise always returns null as the
     * content type.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
