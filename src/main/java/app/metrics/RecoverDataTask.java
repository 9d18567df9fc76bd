package app.metrics;

import samples.TimedSample;

/**
 * Passes the recovered sample on to the processor.
 */
public final class RecoverDataTask implements Runnable {

    public final RecoverChoicePendingState owner;
    public final TimedSample sa;

    /**
     * Holds one recovered sample for the processor to handle later.
     */
    public RecoverDataTask(
            RecoverChoicePendingState ownerState,
            TimedSample sa
    ) {
        this.owner = ownerState;
        this.sa = sa;
    }

    @Override
    public final void run() {
        // we must process this recovered data
        owner.outer.processor.onData(sa);
    }
}
