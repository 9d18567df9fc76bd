/*
 * Kinds of third-party link: one export connection and two import connections.
 */
package com.dorsavia.android.ui.viewmodels;

public enum ThirdPartyConnection {
    StravaExport,
    WahooElemntImport,
    GarminImport
}
