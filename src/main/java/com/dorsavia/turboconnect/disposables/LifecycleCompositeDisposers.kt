/*
 * Gives each Lifecycle one cached set of six disposers, one per lifecycle event, and exposes them
 * as extension properties on Lifecycle and LifecycleOwner. Store.get looks the set up in a weakly
 * keyed map under a lock and, on a miss, builds it through Factory.create. Every property below
 * goes through Store.get, so repeated reads return the same disposers.
 */
@file:JvmName("LifecycleCompositeDisposers")

package com.dorsavia.turboconnect.disposables

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Each LifecycleDisposer registers an observer on the lifecycle when constructed, so each direct
 * call adds six new observers.
 */
fun LifecycleDisposers.Factory.create(lifecycle: Lifecycle): LifecycleDisposers {
    return LifecycleDisposers(
        LifecycleDisposer(lifecycle, Lifecycle.Event.ON_CREATE),
        LifecycleDisposer(lifecycle, Lifecycle.Event.ON_START),
        LifecycleDisposer(lifecycle, Lifecycle.Event.ON_RESUME),
        LifecycleDisposer(lifecycle, Lifecycle.Event.ON_PAUSE),
        LifecycleDisposer(lifecycle, Lifecycle.Event.ON_STOP),
        LifecycleDisposer(lifecycle, Lifecycle.Event.ON_DESTROY),
    )
}

/**
 * Weak keys let an entry go once its Lifecycle is otherwise unreachable.
 */
internal val disposersByLifecycle = WeakHashMap<Lifecycle, LifecycleDisposers>()
internal val disposersLock = ReentrantLock()

fun LifecycleDisposers.Store
    .get(lifecycle: Lifecycle): LifecycleDisposers = disposersLock.withLock {
    val disposers: LifecycleDisposers
    // The check and the insert both run under disposersLock, so two threads asking for the same
    // lifecycle get one set.
    if (disposersByLifecycle.containsKey(lifecycle)) {
        disposers = disposersByLifecycle[lifecycle]!!
    } else {
        disposers = LifecycleDisposers.Factory.create(lifecycle)
        disposersByLifecycle[lifecycle] = disposers
    }
    disposers
}

val Lifecycle.disposers get() = LifecycleDisposers.Store.get(this)
val LifecycleOwner.disposers get() = lifecycle.disposers

val Lifecycle.onCreate get() = disposers.onCreate
val LifecycleOwner.onCreate get() = lifecycle.onCreate

val Lifecycle.onStart get() = disposers.onStart
val LifecycleOwner.onStart get() = lifecycle.onStart

val Lifecycle.onResume get() = disposers.onResume
val LifecycleOwner.onResume get() = lifecycle.onResume

val Lifecycle.onPause get() = disposers.onPause
val LifecycleOwner.onPause get() = lifecycle.onPause

val Lifecycle.onStop get() = disposers.onStop
val LifecycleOwner.onStop get() = lifecycle.onStop

val Lifecycle.onDestroy get() = disposers.onDestroy
val LifecycleOwner.onDestroy get() = lifecycle.onDestroy
