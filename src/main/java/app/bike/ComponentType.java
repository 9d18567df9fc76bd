package app.bike;

/**
 * Kinds of bike component a value can refer to, including UNSPECIFIED.
 */
public enum ComponentType {
    BATTERY,
    BATTERY_EXTENDER,
    MOTOR,
    HMI,
    UNSPECIFIED;
}
