package com.dorsavia.android.ui.composables.record

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Empty composable content; it only skips when nothing has changed.
internal val recordContentLambda = composableLambdaInstance(-1769870030, false) { composer: Composer, changed: Int ->
    if ((changed and 11) == 2 && composer.skipping) {
        // Nothing is emitted, so the group is only skipped when the composer allows it and no
        // input changed.
        composer.skipToGroupEnd()
    }
}
