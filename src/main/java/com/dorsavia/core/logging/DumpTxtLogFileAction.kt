package com.dorsavia.core.logging

import kotlinx.coroutines.withContext

suspend fun dumpTxtLogFile(
    logRepository: LogRepository,
) = withContext(logRepository.dispatchers.dispatcher) {
    val logFileInfo = logRepository.logDao.getMostRecentLogFileInfo()
    val latestLogLines = logRepository.logDao.getLatestLogLines(Int.MAX_VALUE)
    // Every stored log line is loaded, with no limit.
    TxtLogFileGenerator(
        logRepository = logRepository,
        latestLogLines = latestLogLines,
        latestLogFileInfo = logFileInfo,
    )
}
