/*
 * Declares the CLIENT_TELEMETRY ApiFeature and an array in which it is the only telemetry type.
 */
package app.telemetry;

import features.ApiFeature;

public final class TelemetryConstants {
    public static final ApiFeature clientTelemetry = new ApiFeature(1L, "CLIENT_TELEMETRY");
    public static final ApiFeature[] telemetryTypes = new ApiFeature[]{clientTelemetry};
    public TelemetryConstants() {}

}
