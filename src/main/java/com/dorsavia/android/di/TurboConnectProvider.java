/*
 * Provider that hands out whatever TurboConnect.Build.getInstance returns and fails fast when that
 * is null; get keeps no cached copy of its own.
 */
package com.dorsavia.android.di;

import dagger.internal.Preconditions;

import com.dorsavia.turboconnect.ITurboConnect;
import com.dorsavia.turboconnect.TurboConnect;

/**
 * Dependency provider for {@link ITurboConnect}.
 */
public final class TurboConnectProvider implements javax.inject.Provider<ITurboConnect> {

    /**
     * Returns the shared {@link TurboConnect} instance.
     */
    public static ITurboConnect provideTurboConnect() {
        ITurboConnect instance = TurboConnect.Build.getInstance();
        // Throws NullPointerException if getInstance returned null, so callers never receive null.
        Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }

    @Override
    public ITurboConnect get() {
        return provideTurboConnect();
    }
}
