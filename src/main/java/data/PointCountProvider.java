package data;

/**
 * Tells how many points the last append added.
 */
public interface PointCountProvider {

    int getPointCount();
}
