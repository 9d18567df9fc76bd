package app.executor;

import android.os.Looper;

import java.util.concurrent.Executor;

import handler.LooperHandler;

/**
 * Executor that runs each command on the thread of the given looper, by posting it to a handler.
 */
public final class MainThreadExecutor implements Executor {
	public final LooperHandler handler;

	public MainThreadExecutor(Looper looper) {
		handler = new LooperHandler(looper);
	}

	@Override
	public final void execute(Runnable command) {
		handler.post(command);
	}
}
