package app.bike;

/**
 * Two screen width options, Normal and Wide.
 */
public enum ScreenWidth {
    Normal,
    Wide;
}
