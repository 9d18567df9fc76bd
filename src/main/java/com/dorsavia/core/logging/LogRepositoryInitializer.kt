package com.dorsavia.core.logging

import kotlinx.coroutines.withContext

class LogRepositoryInitializer(
    private val repository: LogRepository,
) {

    suspend fun initialize() {

        // run the log flush loop on the io dispatcher
        withContext(repository.dispatchers.ioDispatcher) {
            // Runs until the loop ends, so initialize suspends for the loop's lifetime.
            with(LogFlushLoop(repository)) {
                start()
            }
        }
    }
}
