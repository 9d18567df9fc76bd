/*
 * A single-value publisher that also delivers only values passing a predicate; close defaults to
 * false.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.disposables.Disposable

internal interface FilteredValuePublisher<OUT> : SingleValuePublisher<OUT> {
    fun subscribe(predicate: (OUT) -> Boolean, callback: (OUT) -> Unit): Disposable
    fun close(): Boolean = false
}
