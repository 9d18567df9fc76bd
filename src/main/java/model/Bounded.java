package model;

/**
 * What a data series tells of its x values: evenly spaced, and sorted.
 */
public interface Bounded {

    boolean isUniform();

    boolean isSorted();
}
