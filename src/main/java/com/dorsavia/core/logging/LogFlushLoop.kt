/*
 * Repeatedly flushes the repository's log lines to the database from a coroutine, waiting one
 * second before each flush and stopping once the calling scope is no longer active.
 */
package com.dorsavia.core.logging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class LogFlushLoop(
    private val repository: LogRepository,
) {

    suspend fun CoroutineScope.start() {

        // flush the buffered log lines every second while the scope is active

        if (!isActive) {
            return
        }

        delay(1000)

        while (true) {
            try {
                repository.flushLogsToDB()
            } catch (e: Exception) {
                // A failed flush is only logged, and the isActive check below then decides whether
                // to continue.
                Logger.e(
                    context = this,
                    message = "Log Flush error",
                    error = e,
                )
            }

            if (!isActive) {
                break
            }

            delay(1000)
        }
    }
}
