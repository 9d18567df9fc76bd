package rx.disposable

/**
 * Something that holds a resource until it is disposed.
 */
interface QueuedAction {
    fun dispose()
}
