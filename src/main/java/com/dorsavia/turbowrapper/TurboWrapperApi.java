package com.dorsavia.turbowrapper;

import app.bike.BikeConnector;

/**
 * Bike connection wrapper; release ends its use, separate from disconnect.
 */
public interface TurboWrapperApi extends BikeConnector {
    ConnectionState getConfig();

    ScanResult getState();

    void disconnect();

    void setAddress(String str);

    void release();
}
