package fit.file;

import functions.ValueConsumer;

/**
 * Subscriber action for the periodic tick; the tick value is ignored and the writer's queue is
 * drained.
 */
public final class QueueFlushConsumer implements ValueConsumer {
    public final FitFileEncoder.BufferedFileWriter writer;

    public QueueFlushConsumer(FitFileEncoder.BufferedFileWriter bufferedFileWriter) {
        this.writer = bufferedFileWriter;
    }

    @Override // functions.ValueConsumer
    public final void accept(Object obj) throws Exception {
        FitFileEncoder.BufferedFileWriter.drain(this.writer);
    }
}
