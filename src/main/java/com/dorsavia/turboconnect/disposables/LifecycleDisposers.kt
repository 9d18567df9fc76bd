/*
 * Holds one disposer per lifecycle event; Factory and Store are anchors for extension functions.
 */
package com.dorsavia.turboconnect.disposables

class LifecycleDisposers(
    val onCreate: Disposer,
    val onStart: Disposer,
    val onResume: Disposer,
    val onPause: Disposer,
    val onStop: Disposer,
    val onDestroy: Disposer,
) {
    object Factory
    object Store
}
