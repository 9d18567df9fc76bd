/*
 * A content-type function that ignores its argument and always returns null.
 */
package com.dorsavia.android.ui.composables.bike

object NullContentTypeFunction : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        return null
    }
}
