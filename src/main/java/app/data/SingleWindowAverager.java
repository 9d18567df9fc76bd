/*
 * A WindowedAverager with exactly one window, kept in a field for direct access. Emptiness is
 * judged by that window instead of by the last sample.
 */
package app.data;

import java.util.Collections;

public final class SingleWindowAverager extends WindowedAverager {

    public final Window window;

    public SingleWindowAverager(int windowSize) {
        super(Collections.singleton(Integer.valueOf(windowSize)));
        this.window = (Window) windows.get(windowSize);
    }

    @Override
    public final boolean isEmpty() {
        return this.window.oldest == null;
    }
}
