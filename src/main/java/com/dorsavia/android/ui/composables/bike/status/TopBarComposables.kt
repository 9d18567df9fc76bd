/*
 * Provides the top bar composable lambda, which shows a TopAppBar using R.string.more and a name
 * that MoreScreen.screenNameWithSuffix builds from top_bar.
 */
package com.dorsavia.android.ui.composables.bike.status

import androidx.compose.runtime.Composer
import androidx.compose.runtime.d0_2
import androidx.compose.runtime.internal.composableLambdaInstance
import com.dorsavia.android.R
import com.dorsavia.design.components.topbar.TopAppBar

object TopBarComposables {
    val topBarContent = composableLambdaInstance(-707027018, false) { p1:Composer, p2:Int ->
        if((p2 and 11 != 2) || !p1.skipping) {
            d0_2.a_5
            TopAppBar(
                    null,
                    MoreScreen.screenNameWithSuffix("top_bar"),
                    R.string.more,
                    null,
                    null,
                    p1,
                    0,
                    25)
        } else {
            p1.skipToGroupEnd()
        }
    }
}
