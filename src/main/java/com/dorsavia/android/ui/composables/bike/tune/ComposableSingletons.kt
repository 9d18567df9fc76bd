/*
 * Composable lambda with key -1919322634 that renders TuneGuideScreen.pageContent for a page
 * index, skipping via composer.w() when the flags and composer.s() allow it.
 */
package com.dorsavia.android.ui.composables.bike.tune

val tuneGuideScreenLambda: androidx.compose.runtime.internal.a_2 =
    androidx.compose.runtime.internal.b_2.c(-1919322634, { page: Int, composer: androidx.compose.runtime.j_2, changedFlags: Int ->
        var changed = changedFlags
        // When bits 14 are unset, the page's flag is derived from composer.i(page): 4 if true,
        // otherwise 2.
        if ((changed and 14) == 0) {
            changed = changed or (if (composer.i(page)) 4 else 2)
        }
        if ((changed and 91) == 18 && composer.s()) {
            composer.w()
        } else {
            val themeDefaults: androidx.compose.runtime.d0_2.b = androidx.compose.runtime.d0_2.a_5
            TuneGuideScreen.pageContent(page, composer, (changed and 14) or 64)
        }
    }, false)
