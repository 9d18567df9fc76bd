/*
 * Navigation-entry callback that ignores the back-stack entry it is given and always returns null.
 */
package com.dorsavia.android.ui.composables

import androidx.navigation.NavBackStackEntry

object NullResultFunction : Function1<NavBackStackEntry, Nothing?> {
    override fun invoke(p1: NavBackStackEntry): Nothing? {
        return null
    }
}
