/*
 * Shared singleton callback taking no arguments; invoking it does nothing.
 */
package com.dorsavia.android.ui.composables.bike.security

import kotlin.jvm.internal.Lambda

internal object EmptyActionLambda : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // No-op callback.
    }
}
