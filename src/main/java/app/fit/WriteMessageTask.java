/*
 * Queues a single FIT message with timestamp 0, so any later non-forced flush whose cutoff is 0 or
 * more releases it once it is reached.
 */
package app.fit;

import com.garmin.fit.Mesg;

public final class WriteMessageTask implements Runnable {
    public final BufferedFitEncoder encoder;
    public final Mesg message;
    public final long timestamp;

    public WriteMessageTask(BufferedFitEncoder encoder, Mesg m) {
        this.encoder = encoder;
        this.message = m;
        this.timestamp = 0L;
    }

    @Override
    public final void run() {
        TimedMessage tm;
        BufferedFitEncoder bufEncoder = this.encoder;
        long time = this.timestamp;
        Mesg mesg = this.message;
        if (mesg != null) {
            tm = new TimedMessage(time, mesg);
            bufEncoder.pendingMessages.add(tm);
        }

        // The constructor fixes timestamp at 0, so this flush is skipped and the message waits for
        // a bundle write or for close.
        if (time > 0L) {
            BufferedFitEncoder.flushUpTo(bufEncoder, time - (long) bufEncoder.bufferSize, false);
        }

    }
}
