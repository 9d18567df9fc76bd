/*
 * Singleton no-argument callback whose invoke has no effect at all.
 */
package com.dorsavia.android.ui.composables.bike.security

import kotlin.jvm.internal.Lambda

internal object EmptyClickLambda : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // No-op callback.
    }
}
