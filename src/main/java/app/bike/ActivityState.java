/*
 * Three activity states, active, inactive and paused, declared in that ordinal order.
 */
package app.bike;

public enum ActivityState {
    ACTIVE,
    INACTIVE,
    PAUSED;
}
