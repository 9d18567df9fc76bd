package chart.convert;

/** Converts a data value of one type to the comparable value an axis range holds. */
public interface TypedConverter<T> {

    Comparable convert(T value);
}
