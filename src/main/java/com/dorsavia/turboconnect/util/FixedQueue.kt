package com.dorsavia.turboconnect.util

import java.util.ArrayDeque

/**
 * Bounded queue that drops the oldest elements once more than maxSize are held.
 */
class FixedQueue<E>(private val maxSize: Int) : Iterable<E> {

    private val storage: Backing<E> = Backing(maxSize)

    /**
     * Returns a trimmed [ArrayDeque] if the current data size is bigger
     * than the queue capacity.
     * @return The trimmed [ArrayDeque].
     */
    private fun getTrimmedDeque(): ArrayDeque<E> {
        // Trimming happens before each operation, so after add the deque can hold maxSize + 1
        // elements until the next call.
        while (storage.deque.size > storage.maxSize) {
            storage.deque.removeFirst()
        }
        return storage.deque
    }

    /**
     * Adds a new element at the end of the queue and removes the first element if the queue size is
     * bigger than the given [maxSize].
     * @return The result of [ArrayDeque.add].
     */
    fun add(element: E) = getTrimmedDeque().add(element)

    val size: Int
        get() = getTrimmedDeque().size

    /**
     * Reads trimmed size, so an overfull queue right after add still reports full.
     */
    fun isFull(): Boolean = getTrimmedDeque().size == maxSize

    override fun iterator() = getTrimmedDeque().iterator()

    /**
     * Retrieves the last element of the [FixedQueue]
     * without removing it from the queue.
     * @return The last element in the [FixedQueue], or null when it is empty.
     */
    fun last(): E? = getTrimmedDeque().peekLast()

    private class Backing<E>(val maxSize: Int) {
        val deque: ArrayDeque<E> = ArrayDeque<E>(maxSize)
    }
}
