package com.dorsavia.android.ui.composables

/**
 * Content type lookup that reads the item at the index and yields no content type for it
 */
private class NullItemLookup(
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * Indexing still throws for an out-of-range index before the null content type is returned.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
