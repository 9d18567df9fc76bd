/*
 * Maps a list index to that item's content type through the given lambda.
 */
package com.dorsavia.android.ui.composables

class ItemContentTypeLambda(
    private val items: List<Any?>,
    private val contentType: NullResultLambda
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
