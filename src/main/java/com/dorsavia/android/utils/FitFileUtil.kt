/*
 * Helpers for building FIT ride series: isPauseEvent spots timer events, and addToList appends one
 * sample to a nullable list property, creating the list lazily so entries stay aligned by sample
 * index.
 */
package com.dorsavia.android.utils

import app.browser.CoroutineDispatchers
import com.garmin.fit.Event
import com.garmin.fit.EventMesg
import kotlin.reflect.KMutableProperty0

@Suppress("UNCHECKED_CAST")
class FitFileUtil(
    val uploader: InternalFileUtil,
    val storage: CoroutineDispatchers
) {

    val fitDirectory = "geo_fit_files"
    val fileExtension = ".fit"

    /** A timer event stops the ride's clock; a timer start that follows resumes it. */
    fun isPauseEvent(event: EventMesg): Boolean = event.event == Event.TIMER

    inline fun <T> addToList(
        property: KMutableProperty0<List<T>?>,
        currentElement: T?,
        listSize: Int
    ) {
        val currentList = property.get()
        // For the first non-null value with no list yet, pad listSize nulls and then append, e.g.
        // listSize 3 gives [null, null, null, v]; a null value while the list is absent is
        // dropped.
        if (currentList == null && currentElement != null) {
            // Create a new list holding listSize null elements
            val list = ArrayList<T?>(listSize).apply {
                for (index in 0 until listSize) {
                    add(null)
                }
            }
            property.set(list.toMutableList() as List<T>)
            (property.get() as MutableList<T?>).add(currentElement)
        } else if (currentList != null) {
            (property.get() as MutableList<T?>).add(currentElement)
        }
    }
}
