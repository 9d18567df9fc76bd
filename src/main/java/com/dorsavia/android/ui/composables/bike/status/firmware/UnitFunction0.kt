/*
 * Being an object, it is one instance shared by every caller, and using it allocates nothing new.
 */
package com.dorsavia.android.ui.composables.bike.status.firmware

// No-op callback.
internal object UnitFunction0 : Function0<Unit> {
    override fun invoke() {
    }
}
