package fit.file;

import kotlinx.coroutines.h0_2;

/**
 * Holds a job field that is always null.
 */
public final class CoroutineHolder {
    public final h0_2 job = null;
}
