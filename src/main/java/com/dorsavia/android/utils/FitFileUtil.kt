package com.dorsavia.android.utils

import app.browser.CoroutineDispatchers
import kotlin.reflect.KMutableProperty0

@Suppress("UNCHECKED_CAST")
class FitFileUtil(
    val uploader: InternalFileUtil,
    val storage: CoroutineDispatchers
) {

    val fitDirectory = "geo_fit_files"
    val fileExtension = ".fit"

    /**
     * Keeps the series aligned by index. The first non-null element pads the list with `listSize`
     * nulls first, so with `listSize` 3 the list becomes [null, null, null, x].
     */
    inline fun <T> KMutableProperty0<List<T>?>.add(
        currentElement: T?,
        listSize: Int
    ) {
        val currentList = get()
        // A null element arriving while the list is still null is dropped, and the series stays
        // null.
        if (currentList == null && currentElement != null) {
            // Create a new list holding listSize null elements
            val list = ArrayList<T?>(listSize).apply {
                for (index in 0 until listSize) {
                    add(null)
                }
            }
            set(list.toMutableList() as List<T>)
            (get() as MutableList<T?>).add(currentElement)
        } else if (currentList != null) {
            (get() as MutableList<T?>).add(currentElement)
        }
    }
}
