package numeric;

/**
 * Arithmetic of one value type of a series: the type's value for a double, and its least and
 * greatest values.
 */
public interface NumericMath<T extends Comparable<T>> {

    T fromDouble(double value);

    T getMinValue();

    T getMaxValue();
}
