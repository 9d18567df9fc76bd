/*
 * Captures two kotlinx coroutine dispatchers once, at construction, and exposes them as final
 * fields: the IO pool for blocking work and the default pool for computation.
 */
package app.browser;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class CoroutineDispatchers
{
    public final CoroutineDispatcher ioDispatcher;
    public final CoroutineDispatcher computeDispatcher;


    public CoroutineDispatchers()
    {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // the main dispatcher is resolved here but not kept
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
        this.ioDispatcher = ioDispatcher;
        this.computeDispatcher = defaultDispatcher;
    }
}
