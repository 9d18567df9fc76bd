package app.bike;

/**
 * Two lock states, Unlocked with ordinal 0 and Locked with 1.
 */
public enum LockState {
    Unlocked,
    Locked;
}
