/*
 * Drains every queued message into the file encoder regardless of age, then waits until the
 * writer's own executor has flushed its queue.
 */
package app.fit;

import fit.file.FitFileEncoder;
import fit.file.QueueFlushTask;

import java.util.concurrent.ExecutionException;

public final class FlushTask implements Runnable {
    public final BufferedFitEncoder encoder;

    public FlushTask(BufferedFitEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public final void run() {
        BufferedFitEncoder.flushUpTo(encoder, 0L, true);
        FitFileEncoder.BufferedFileWriter writer = encoder.sink.bufferedWriter;
        try {
            // Failures are rethrown unchecked so that close sees them through Future.get and logs
            // them; the interrupt flag is restored first.
            writer.executor.submit(new QueueFlushTask(writer)).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        } catch (ExecutionException e) {
            throw new RuntimeException(e.getCause());
        }
    }
}
