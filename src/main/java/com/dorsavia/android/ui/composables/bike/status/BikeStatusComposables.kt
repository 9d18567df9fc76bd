/*
 * Holds three reusable composable lambdas for slots with a g1_2 receiver. Each lambda runs its
 * body unless its flag test and the composer's skipping state both allow a skip, in which case it
 * jumps to the group end.
 */
package com.dorsavia.android.ui.composables.bike.status

import androidx.compose.foundation.layout.g1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.d0_2
import androidx.compose.runtime.internal.composableLambdaInstance

object BikeStatusComposables {
    val emptyTopBarContent = composableLambdaInstance(-961681174, false) { _:g1_2, p2:Composer?, p3:Int ->
        if((p3 and 81 != 16) || !p2!!.skipping) {
            d0_2.a_5
        } else {
            p2.skipToGroupEnd()
        }
    }

    val toggleOffContent = composableLambdaInstance(-577518783, false) { _:g1_2, p2:Composer, p3:Int ->
        if((p3 and 81 != 16) || !p2.skipping) {
            d0_2.a_5
            // The toggle-off and toggle-on lambdas make the same chevron call with false.
            BikeStatusScreen.rightChevronIcon(false, p2, 48, 1)
        } else {
            p2.skipToGroupEnd()
        }
    }

    val toggleOnContent = composableLambdaInstance(952885257, false) { _:g1_2, p2:Composer, p3:Int ->
        if((p3 and 81 != 16) || !p2.skipping) {
            d0_2.a_5
            BikeStatusScreen.rightChevronIcon(false, p2, 48, 1)
        } else {
            p2.skipToGroupEnd()
        }
    }
}
