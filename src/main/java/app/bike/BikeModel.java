package app.bike;

/**
 * Identifies the bike models the app distinguishes, as eight constants.
 */
public enum BikeModel {
    PROTOTYPE,
    TURBO,
    LEVO1,
    VADO,
    PLW,
    LEVO2,
    COMO2,
    PLW2;
}
