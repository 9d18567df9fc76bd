package com.dorsavia.core.logging

import kotlinx.coroutines.withContext

suspend fun dumpTxtLogFile(
    logRepository: LogRepository,
) = withContext(logRepository.dispatchers.ioDispatcher) {
    // Every stored log line is written, with no limit.
    TxtLogFileGenerator(repository = logRepository).generate()
}
