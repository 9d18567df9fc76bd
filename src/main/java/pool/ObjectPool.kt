/*
 * Fixed-capacity LIFO stack whose behavior depends on mode. Mode 0 pushes and pops freely. Any
 * other mode also rejects a reference the pool already holds, and mode 2 starts full of 0f values
 * that dot() multiplies pairwise with another pool. The field size counts the occupied slots from
 * index 0, so push writes at size and pop takes size-1. Push returns false when the pool is full,
 * and pop returns null when it is empty.
 */
package pool

open class ObjectPool(maxSize: Int, private val mode: Int) {
    private var size = 0
    private val items: Array<Any?>

    init {
        // Mode 2 holds a full fixed-size vector of floats, used by dot()
        if (mode == 2) {
            this.size = maxSize
            items = Array<Any?>(maxSize) { 0f }
        } else {
            require(maxSize > 0) { "The max pool size must be > 0" }
            items = arrayOfNulls(maxSize)
        }
    }

    open fun pop(): Any? = when (mode) {
        0 -> {
            var item: Any? = null
            val lastIndex = size - 1
            if (lastIndex >= 0) {
                item = items[lastIndex]
                // Clearing the vacated slot stops the pool from keeping the popped object
                // reachable.
                items[lastIndex] = null
                size--
            }
            item
        }

        else -> {
            var item: Any? = null
            val lastIndex = size - 1
            if (lastIndex >= 0) {
                item = items[lastIndex]
                items[lastIndex] = null
                size--
            }
            item
        }
    }

    open fun push(item: Any?): Boolean = when (mode) {
        0 -> {
            if (size < items.size) {
                items[size] = item
                size++
                true
            } else {
                false
            }
        }

        else -> {
            val found = run {
                var found = false
                // The identity check (===) covers only the live slots, so an equal but distinct
                // object can still be pushed.
                for (i in 0..<size) {
                    if (items[i] === item) {
                        found = true
                        break
                    }
                }
                found
            }
            if (found) {
                throw IllegalStateException("Already in the pool!")
            } else {
                if (size < items.size) {
                    items[size] = item
                    size++
                    true
                } else {
                    false
                }
            }
        }
    }

    fun dot(other: ObjectPool): Float {
        var r = 0f
        // The loop runs over this pool's size, so other needs at least that many slots, each
        // holding a Float; otherwise the index or the cast fails. Two fresh mode-2 pools give 0f.
        for (i in 0..<this.size) {
            val v1 = this.items[i] as Float
            val v2 = other.items[i] as Float
            r += v1 * v2
        }
        return r
    }
}
