package ranges;

/**
 * A range whose changes of bounds are reported to its {@link RangeChangeListener}s.
 */
public interface ObservableRange<T> extends Range<T> {
}
