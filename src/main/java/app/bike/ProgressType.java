package app.bike;

/**
 * Whether progress is measured by distance or by duration.
 */
public enum ProgressType {
    DISTANCE,
    DURATION;
}
