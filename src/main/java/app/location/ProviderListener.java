package app.location;

/**
 * What a GpsLocationProvider reports its locations to.
 */
public interface ProviderListener {
}
