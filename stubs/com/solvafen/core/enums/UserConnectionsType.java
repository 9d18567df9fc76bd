// Stand-in for the vendor SDK's enum (not served by any registry): the third-party services the app
// connects, by the names the app uses. The order sets each one's bit in the export push mask.
package com.solvafen.core.enums;

public enum UserConnectionsType {
    strava,
    garminconnect,
    wahoo
}
