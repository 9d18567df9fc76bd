/*
 * Runnable that drains the writer's queued messages to the file once, on whatever thread runs it,
 * separate from the periodic ticks.
 */
package fit.file;

public final class QueueFlushTask implements Runnable {
    public final FitFileEncoder.BufferedFileWriter writer;

    public QueueFlushTask(FitFileEncoder.BufferedFileWriter bufferedFileWriter) {
        this.writer = bufferedFileWriter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FitFileEncoder.BufferedFileWriter.drain(this.writer);
    }
}
