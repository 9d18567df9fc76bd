package events;

/**
 * Told when a series it is registered with changes.
 */
public interface SeriesListener {
}
