/*
 * Writes FIT messages to a file by buffering them in a blocking queue that is drained every 30
 * seconds on a single-thread executor. The constructor builds the FitFileWriter for the file,
 * hands one LinkedBlockingQueue to the inner BufferedFileWriter, and subscribes a
 * QueueFlushConsumer to the writer's tick stream. Each drain writes the queued messages through
 * fileWriter. If at least one message was written, the drain then rewrites the file header through
 * FitFileUtils so that the declared data size matches. FitFileFinisher and QueueFlushTask call the
 * same drain.
 */
package fit.file;

import com.garmin.fit.Fit;
import com.garmin.fit.Mesg;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import logging.Log2;


public final class FitFileEncoder {
    public final BufferedFileWriter bufferedWriter;
    public final File file;
    public final FitFileWriter fileWriter;
    /**
     * This is the same instance as bufferedWriter.queue, so messages placed here are the ones
     * drain writes.
     */
    public final LinkedBlockingQueue queue;

    public FitFileEncoder(File file) {
        this.file = file;
        this.fileWriter = new FitFileWriter(file);
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue<>();
        this.queue = linkedBlockingQueue;
        this.bufferedWriter = new BufferedFileWriter(linkedBlockingQueue);
        // Subscribe the periodic queue flush once
        if (this.bufferedWriter.subscriber == null) {
            QueueFlushConsumer consumer = new QueueFlushConsumer(this.bufferedWriter);
            Observable<Long> source = this.bufferedWriter.observable;
            // The Disposable is kept on the writer; disposing it stops the periodic drains.
            this.bufferedWriter.subscriber = source.subscribe(consumer);
        }
    }

    /**
     * Owns the tick stream, the message queue and the single thread on which tick-driven drains
     * run; its subscriber is set once, by the encoder's constructor.
     */
    public final class BufferedFileWriter {
        public final Observable<Long> observable;
        public final BlockingQueue<Mesg> queue;
        /**
         * Tick-driven drains all run on this one thread, so they never overlap each other.
         */
        public final ExecutorService executor = Executors.newSingleThreadExecutor();
        public Disposable subscriber = null;

        /**
         * Takes and writes messages until the queue is empty; a failed write is logged with a
         * description of the message, and the loop continues with the next one. Because isEmpty is
         * checked before take, take blocks only if another thread empties the queue in between.
         */
        public static void drain(BufferedFileWriter bufferedFileWriter) {
            String description;
            boolean written = false;
            while (!bufferedFileWriter.queue.isEmpty()) {
                Mesg mesg = null;
                try {
                    mesg = bufferedFileWriter.queue.take();
                    bufferedFileWriter.encoder().fileWriter.write(mesg);
                    written = true;
                } catch (InterruptedException ignored) {
                } catch (Exception e) {
                    // mesg is still null if the failure happened before take returned, so there is
                    // nothing to describe.
                    if (mesg != null) {
                        try {
                            description = FitFileUtils.describeMesg(mesg);
                        } catch (Exception describeError) {
                            description = "<DECODE ERROR: + " + e.getMessage() + ">";
                        }
                    } else {
                        description = null;
                    }
                    Log2.error("BufferedFileEncoder", "Error writing " + description, e);
                }
            }
            // The header carries the data size, so it is rewritten after new data
            if (written) {
                try {
                    // This is skipped when nothing was written, as with an empty queue at a tick;
                    // a header failure is logged, not thrown.
                    FitFileUtils.updateFileHeader(bufferedFileWriter.encoder().file, Fit.ProtocolVersion.V2_0);
                } catch (Exception e) {
                    Log2.error("BufferedFileEncoder", "Error writing file header", e);
                }
            }
        }

        public BufferedFileWriter(LinkedBlockingQueue linkedBlockingQueue) {
            // The first tick comes 30 seconds after subscription, and later ticks every 30
            // seconds, on the computation scheduler. observeOn then moves delivery to the single
            // executor thread, with delayError false and the default buffer size.
            Observable<Long> ticks = Observable.interval(30L, TimeUnit.SECONDS, Schedulers.computation());
            Observable<Long> source = ticks.hide();
            Scheduler scheduler = Schedulers.from(this.executor);
            int bufferSize = Flowable.bufferSize();
            ObjectHelper.verifyPositive(bufferSize, "bufferSize");
            this.observable = source.observeOn(scheduler, false, bufferSize);
            this.queue = linkedBlockingQueue;
        }

        /**
         * Returns the enclosing encoder, which gives the static drain access to its fileWriter and
         * file.
         */
        public final FitFileEncoder encoder() {
            return FitFileEncoder.this;
        }
    }
}
