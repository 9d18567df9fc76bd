/*
 * Rx consumer subscribed to the writer's 30-second ticks; it ignores the tick value and drains the
 * queued messages to the file on each tick.
 */
package fit.file;

import io.reactivex.functions.Consumer;

public final class QueueFlushConsumer implements Consumer {
    public final FitFileEncoder.BufferedFileWriter writer;

    public QueueFlushConsumer(FitFileEncoder.BufferedFileWriter bufferedFileWriter) {
        this.writer = bufferedFileWriter;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) throws Exception {
        FitFileEncoder.BufferedFileWriter.drain(this.writer);
    }
}
