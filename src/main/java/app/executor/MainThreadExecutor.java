/*
 * Executor that runs each command by posting it to a Handler on the given Looper, so commands run
 * later on that looper's thread.
 */
package app.executor;

import android.os.Looper;

import java.util.concurrent.Executor;

import android.os.Handler;

public final class MainThreadExecutor implements Executor {
	public final Handler handler;

	public MainThreadExecutor(Looper looper) {
		handler = new Handler(looper);
	}

	@Override
	public final void execute(Runnable command) {
		handler.post(command);
	}
}
