/*
 * Holds a single integer constant, DEFAULT_VALUE, set to 0, on a BaseObject subclass.
 */
package app.telemetry;

import base.BaseObject;

public final class TelemetryDefaults extends BaseObject {
    public static final int DEFAULT_VALUE = 0;
}
