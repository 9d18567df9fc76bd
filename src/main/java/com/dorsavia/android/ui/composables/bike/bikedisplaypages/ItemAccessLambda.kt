package com.dorsavia.android.ui.composables.bike.bikedisplaypages

class ItemAccessLambda(
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is only looked up; no value is reported for it.
        items[index]
        // Always returns null, whatever the list holds.
        return null
    }
}
