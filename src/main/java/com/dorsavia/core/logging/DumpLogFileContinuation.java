/*
 * Holds the suspended state of LogRepository.dumpLogFile: two saved values, the latest result and
 * a resume label. When resumed, invokeSuspend stores the incoming result and sets the label's sign
 * bit, leaving the lower bits as they were. It then passes itself back into dumpLogFile.
 */
package com.dorsavia.core.logging;

import kotlin.coroutines.Continuation;

@mc.e_2(
        c = "com.dorsavia.core.logging.LogRepository",
        f = "LogRepository.kt",
        l = {161, 162},
        m = "dumpLogFile"
)
public final class DumpLogFileContinuation
    extends mc.c_2 {
    Object first;
    Object second;
    Object result;
    int label;
    final LogRepository repository;

    public DumpLogFileContinuation(LogRepository repository, Continuation<? super DumpLogFileContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return repository.dumpLogFile(this, null);
    }
}
