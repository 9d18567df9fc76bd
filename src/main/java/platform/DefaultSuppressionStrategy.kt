package platform

/**
 * Records an exception as suppressed by another where the platform offers no built-in way:
 * there it is dropped.
 */
internal open class DefaultSuppressionStrategy {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {}
}
