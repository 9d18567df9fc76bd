package com.dorsavia.android.di;

import a5.y_2;

import com.dorsavia.turboconnect.ITurboConnect;
import com.dorsavia.turboconnect.TurboConnect;

/**
 * Dependency provider for {@link ITurboConnect}.
 */
public final class TurboConnectProvider implements ic.a_2 {

    /**
     * Returns the shared {@link TurboConnect} instance.
     */
    public static ITurboConnect provideTurboConnect() {
        ITurboConnect instance = TurboConnect.Build.getInstance();
        // Checks the shared instance before it is handed out, so callers get the singleton or the
        // call fails here.
        y_2.P(instance);
        return instance;
    }
}
