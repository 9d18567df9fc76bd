package com.dorsavia.core.logging

import android.net.Uri

internal suspend fun dumpJsonLogFile(logRepository: LogRepository): Uri {
    val logPairs = logRepository.logDao.getLatestLogLines(Int.MAX_VALUE)
    // last() throws if there are no stored log lines, so this needs at least one line.
    val logFileInfos = logRepository.logDao.getLogFileInfosSince(logPairs.last().createdAt)
    // Infos are taken from the time of the oldest returned line (the last, newest first) onward.
    val outputFile = logRepository.cacheFileWriter.getCacheFile(
        logRepository.createLogExport(
            logLines = logPairs,
            logFileInfos = logFileInfos,
        ),
    )
    return logRepository.cacheFileWriter.getUriForFile2(outputFile, logRepository.fileProviderAuthority)
}
