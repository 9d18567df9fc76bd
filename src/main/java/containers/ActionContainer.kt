package containers

import rx.disposable.QueuedAction

/**
 * A set of disposables that can be added, taken out, or taken out and disposed.
 */
interface ActionContainer {
    fun add(disposable: QueuedAction): Boolean
    fun remove(disposable: QueuedAction): Boolean
    fun removeAndDispose(disposable: QueuedAction): Boolean
}
