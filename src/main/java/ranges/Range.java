package ranges;

/**
 * A range of chart values between a minimum and a maximum.
 */
public interface Range<T> {

    void setRange(T min, T max);
}
