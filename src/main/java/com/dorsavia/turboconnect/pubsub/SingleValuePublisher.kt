/*
 * Declares a callback-based subscription that returns a Disposable handle.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.disposables.Disposable

interface SingleValuePublisher<OUT> {
    fun subscribe(callback: (value: OUT) -> Unit): Disposable
}
