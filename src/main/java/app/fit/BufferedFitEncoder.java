/*
 * Holds FIT messages and metric bundles in a queue and passes them to a file encoder once they are
 * old enough compared with the newest write. Write tasks run one at a time on a private
 * single-thread executor and share pendingMessages; flushUpTo drains the head of that queue into
 * the sink's queue. close must come last: it drains everything, disposes the writer's
 * subscription, waits for the file to be finished on the writer's executor, then shuts both
 * executors down.
 */
package app.fit;

import com.garmin.fit.Mesg;
import fit.file.FitFileEncoder;
import fit.file.FitFileFinisher;
import fit.file.FitFileUtils;
import logging.Log2;
import io.reactivex.disposables.Disposable;

import java.io.Closeable;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BufferedFitEncoder implements Closeable {
    public final FitFileEncoder sink;
    public final ConcurrentLinkedQueue<TimedMessage> pendingMessages = new ConcurrentLinkedQueue<>();
    public final ExecutorService executor;
    public final AtomicBoolean closed;
    /**
     * Subtracted from a task's timestamp to get the flush cutoff, so with 3000 a write at 10000
     * releases queued entries stamped 7000 or earlier.
     */
    public final int bufferSize;

    public BufferedFitEncoder(FitFileEncoder sink) {
        this.closed = new AtomicBoolean(false);
        this.bufferSize = 3000;
        this.sink = sink;
        this.executor = Executors.newSingleThreadExecutor();
    }

    // hands queued messages up to the cutoff (or all of them when forced) to the file encoder
    public static void flushUpTo(BufferedFitEncoder bufEncoder, long cutoff, boolean forceFlush) {
        Iterator iter = bufEncoder.pendingMessages.iterator();

        label84:
        while (true) {
            TimedMessage tm;
            while (true) {
                if (!iter.hasNext()) {
                    break label84;
                }

                tm = (TimedMessage) iter.next();
                if (tm != null) {
                    if (!forceFlush) {
                        // Stops at the first entry newer than the cutoff even if later entries are
                        // older, so entries leave in queue order; a forced pass ignores timestamps
                        // and drains everything.
                        if (!(tm.timestamp <= cutoff)) {
                            break label84;
                        }
                    }
                    break;
                }
            }

            // Bundles become TrackPoint messages only now, after later bundles have had the chance
            // to extend their ranges.
            if (tm.bundle != null) {
                tm.message = (Mesg)(new TrackPoint(tm.bundle));
            }

            Mesg mesg;
            if (tm.message != null) {
                mesg = tm.message;
                // If the sink's queue refuses the message, it is logged and dropped; the entry is
                // removed below either way, so nothing is retried.
                if (mesg != null && !bufEncoder.sink.queue.offer(mesg)) {
                    String warning = "write No buffer space. Ignoring " + FitFileUtils.describeMesg(mesg);
                    Log2.logger.error("BufferedFileEncoder", warning);
                }
            }

            iter.remove();
        }

    }

    @Override
    public final void close() {
        // getAndSet lets only the first close do any work.
        if (!this.closed.getAndSet(true)) {
            try {
                this.executor.submit(new FlushTask(this)).get();
            } catch (Exception e) {
                Log2.logError("n", "Error occurred flushing queued fit message", e);
            }

            FitFileEncoder.BufferedFileWriter writer = this.sink.bufferedWriter;
            ExecutorService writerExecutor = writer.executor;
            Disposable subscription = writer.subscriber;
            if (subscription != null) subscription.dispose();
            writer.subscriber = null;
            try {
                writerExecutor.submit(new FitFileFinisher(writer)).get();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                Log2.logError("n", "Interrupted while finishing fit file", e);
            } catch (ExecutionException e) {
                Log2.logError("n", "Error occurred finishing fit file", e);
            }
            writerExecutor.shutdown();
            this.executor.shutdown();
        }

    }

    public final void write(Mesg mesg) {
        if (!this.closed.get()) {
            Runnable task = (Runnable) (new WriteMessageTask(this, mesg));
            this.executor.execute(task);
        }

    }
}
