/*
 * Holds one coroutine Job field, which is final and initialized to null.
 */
package fit.file;

import kotlinx.coroutines.Job;

public final class CoroutineHolder {
    public final Job job = null;
}
