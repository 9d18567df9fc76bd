package data;

/**
 * Whether a series' x values are evenly spaced and sorted, as tracked on each append.
 */
public interface Bounded {

    boolean isEvenlySpaced();

    boolean isSortedX();
}
