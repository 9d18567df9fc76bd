/*
 * Holds two composable lambdas as JVM static fields, so each is created once and shared. Each
 * lambda first checks the changed flags and, when it may skip, jumps to the end of its group.
 * Otherwise DebugPreviewLambda draws a fixed text string and EmptyPreviewLambda draws
 * DebugScreen.gradientBox.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.material.k8_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.a_2
import androidx.compose.runtime.internal.b_2

object ComposableSingletonsDebug {
    @JvmField
    val DebugPreviewLambda: a_2 =
        b_2.c(-1547515035, { composer: Composer, changed: Int ->

            if ((changed.and(0x0B) != 2) || !composer.skipping) {
                // The text is drawn when the flags masked by 0x0B differ from 2 or when the
                // composer cannot skip. For example, changed 3 masks to 3, so the text is drawn.
                // Changed 2 masks to 2 and is skipped if the composer allows it.
                k8_2.c(
                    (("Debug \uD83D\uDC1E\uD83D\uDC1B\uD83D\uDC1C\uD83D\uDD77\uD83E\uDD9F\uD83E\uDEB2\uD83E\uDEB3\uD83D" +
                            "\uDE45")),
                    null,
                    androidx.compose.ui.graphics.u_2.b,
                    0x0L,
                    null,
                    null,
                    null,
                    0x0L,
                    null,
                    null,
                    0x0L,
                    0x0,
                    false,
                    0x0,
                    null,
                    null,
                    composer,
                    0x186,
                    0x0,
                    0xFFFA,
                )
            } else {
                composer.skipToGroupEnd()
            }
        }, false)

    @JvmField
    val EmptyPreviewLambda: a_2 =
        b_2.c(-235043879, { composer: Composer, changed: Int ->

            if ((changed.and(0x0B) != 2) || !composer.skipping) {
                // gradientBox gets a fixed changed value of 0x6 and does not use the flags passed
                // into this lambda.
                com.dorsavia.android.ui.composables.DebugScreen.gradientBox(
                    composer,
                    0x6,
                )
            } else {
                composer.skipToGroupEnd()
            }
        }, false)
}
