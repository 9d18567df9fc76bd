package app.browser;

import feed.LocationFeed;
import geo.GeoStateFeed;

/**
 * Supplies the geo state and location feeds.
 */
public interface LocationSource
{
    GeoStateFeed getGeoStates();
    LocationFeed getLocations();
}
