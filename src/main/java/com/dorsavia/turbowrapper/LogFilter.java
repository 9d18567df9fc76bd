/*
 * Holds a TurboConnect reference alongside a fixed list of log tag strings.
 */
package com.dorsavia.turbowrapper;

import com.dorsavia.turboconnect.ITurboConnect;

import java.util.List;

public final class LogFilter {
    public final List<String> logTags;
    public final ITurboConnect turboConnect;

    public LogFilter(ITurboConnect iTurboConnect) {
        this.turboConnect = iTurboConnect;
        // The list is read-only and is built anew for each instance, with four entries.
        this.logTags = kotlin.collections.CollectionsKt.listOf(new String[]{"sdk.BluetoothManager", "sdk.CentralCallback", "Successfully sent PeripheralFound", "Scanned bike found"});
    }
}
