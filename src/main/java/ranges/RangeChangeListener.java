package ranges;

/**
 * Told when a range's bounds change; receives the bounds as they were before the change.
 */
public interface RangeChangeListener<T> {

    void onRangeChanged(T oldMin, T oldMax);
}
