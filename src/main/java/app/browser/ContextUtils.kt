/*
 * Both extensions walk the chain of base contexts, unwrapping each ContextWrapper until they reach
 * the first Activity or ActivityResultRegistryOwner.
 */
package app.browser

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner

fun Context.findActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    // Reached when unwrapping hits a context that is not a ContextWrapper.
    return null
}

fun Context.findActivityResultRegistry(): ActivityResultRegistry {
    var context = this
    while (context is ContextWrapper) {
        if (context is ActivityResultRegistryOwner) {
            return context.activityResultRegistry
        }
        context = context.baseContext
    }
    // Unlike findActivity, a miss throws instead of returning null.
    throw IllegalStateException("Couldn't find ${ActivityResultRegistry::class.simpleName}")
}
