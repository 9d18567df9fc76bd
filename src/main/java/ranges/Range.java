package ranges;

/**
 * A range of chart values between a minimum and a maximum.
 */
public interface Range<T> {

    void setRange(T min, T max);

    /** Sets both bounds and tells the listeners, which receive the bounds as they were before. */
    void setMinMax(T min, T max);

    void setMinMaxDouble(double min, double max);

    double getMinimum();

    double getMaximum();

    /** Both bounds are numbers. */
    boolean isDefined();

    /** The minimum does not lie above the maximum. */
    boolean isValid();

    /** The minimum equals the maximum. */
    boolean isZero();

    /** The shift of the range while a viewport animation runs. */
    void setTranslation(double min, double max);

    void setOffset(int min, int max);

    void addListener(RangeChangeListener listener);

    void removeListener(RangeChangeListener listener);
}
