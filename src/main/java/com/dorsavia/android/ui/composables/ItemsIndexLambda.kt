package com.dorsavia.android.ui.composables

// Content type lookup for a lazy list item; reads the item and reports no content type.
class ItemsIndexLambda<T>(private val items: List<T>)
    : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        // Indexing still throws IndexOutOfBoundsException for an index outside items, although the
        // value is discarded.
        items[index]
        // Null means every item shares one content type.
        return null
    }
}
