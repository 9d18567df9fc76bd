package data;

/**
 * The x values of a series as the sort tracker reads them after an append.
 */
public interface DataSeries {

    int size();

    double getX(int index);

    boolean isSortedRange(int start, int count);

    /** The step between the count values from start, or a negative value when it is not even. */
    double getSpacing(double tolerance, int start, int count);
}
