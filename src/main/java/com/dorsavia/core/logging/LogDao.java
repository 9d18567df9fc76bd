package com.dorsavia.core.logging;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.l1_2;

/**
 * Room access for log lines and log file infos; each suspend method returns its result through the
 * continuation.
 */
public interface LogDao {
    l1_2 observeLogLines();

    Object insertLogLine(LogLineEntity line, DaoContinuation continuation);

    Object getLatestLogLines(int limit, Continuation<? super List<LogLineEntity>> continuation);

    Object getLogFileInfosSince(Instant time, Continuation<? super List<LogFileInfoEntity>> continuation);

    Object insertLogFileInfo(LogFileInfoEntity fileInfo, DaoContinuation continuation);

    Object getLogLineCount(Continuation<? super Integer> continuation);

    Object deleteLogFileInfos(ArrayList logFileInfoIds, Continuation continuation);

    Object insertLogLines(List<LogLineEntity> entries, Continuation<? super jc.x_2> continuation);

    Object deleteLogLinesBefore(Instant time, DaoContinuation continuation);

    /**
     * Caps stored lines at maxLines for entries after the given time, using the file generator.
     */
    Object trimLogLines(int maxLines, Instant after, TxtLogFileGenerator constructFile);

}
