/*
 * Draws one bike's selection row: invoke hands the stored connection flags and the rename, remove
 * and disconnect callbacks to MyBikesScreen.SelectionRow, or calls w() instead. The disconnect
 * callback goes through a DisconnectClickHandler kept by the composer and reused across
 * invocations.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import analytics.event.CallToAction
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

public class BikeActionsContent(
    private val isConnected : Boolean,
    private val isConnecting : Boolean,
    private val onRenameBikeClicked : Function0<Unit>,
    private val onRemoveBikeClicked : Function0<Unit>,
    private val onDisconnectBikeClicked : Function1<CallToAction, Unit>,
    private val `$dirty` : Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override public operator fun invoke(`$composer` : Composer, `$changed` : Int) {
        // The row is skipped only when $changed masked with 0xb equals 2 and s() returns true.
        if ((`$changed` and 0xb) != 2 || !`$composer`.s()) {
            // The flags argument always has 0x30000 set. For $dirty 0x380, bits 7 to 9 move down
            // to bits 1 to 3, giving 0x3000E.
            MyBikesScreen.SelectionRow(
                isConnected,
                isConnecting,
                onRenameBikeClicked,
                onRemoveBikeClicked,
                // remembered disconnect handler, recreated when the callback changes
                `$composer`.e(1157296644).let {
                    // A new handler is built and given to C() when I() returns true or f() returns
                    // Composer.a; otherwise the object from f() is reused.
                    `$composer`.I(onDisconnectBikeClicked).let { changed ->
                        `$composer`.f().let { remembered ->
                            var value : Any?
                            if (changed || remembered === Composer.a) {
                                DisconnectClickHandler(onDisconnectBikeClicked).let {
                                    value = it
                                    `$composer`.C(it)
                                }
                            } else {
                                value = remembered
                            }
                            `$composer`.G()
                            // Only the Function1 type is checked at runtime, not its type
                            // arguments.
                            @Suppress("UNCHECKED_CAST")
                            (value as Function1<CallToAction, Unit>)
                        }
                    }
                },
                `$composer`,
                `$dirty`.shr(6).and(0xe).or(0x30000).or(`$dirty`.and(0x70).or(`$dirty`.shr(9).and(0x380))).or(`$dirty`.shr(9).and(0x1c00))
            )
        } else {
            `$composer`.w()
        }
    }
}
