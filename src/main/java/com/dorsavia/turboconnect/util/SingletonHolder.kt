/*
 * Creates one instance lazily with double-checked locking, so only the first call's argument
 * reaches creator.
 */
package com.dorsavia.turboconnect.util

internal open class SingletonHolder<out T, in A>(private val creator: (A) -> T) {
    @Volatile private var instance: T? = null

    fun getInstance(arg: A): T {
        return instance ?: synchronized(this) {
            instance ?: creator(arg).also { instance = it }
        }
    }
}
