package viewport;

/**
 * Decides a chart surface's visible ranges; the surface hands it to its axes.
 */
public interface ViewportManager {
}
