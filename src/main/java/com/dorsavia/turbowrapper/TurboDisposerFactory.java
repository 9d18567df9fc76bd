/*
 * Pairs a TurboConnect instance with the Disposer companion, both fixed at construction and
 * exposed as public final fields.
 */
package com.dorsavia.turbowrapper;

import com.dorsavia.turboconnect.ITurboConnect;
import com.dorsavia.turboconnect.disposables.Disposer;

public final class TurboDisposerFactory {
    public final Disposer.Companion disposer;
    public final ITurboConnect turboConnect;

    public TurboDisposerFactory(ITurboConnect iTurboConnect, Disposer.Companion disposer) {
        this.turboConnect = iTurboConnect;
        this.disposer = disposer;
    }
}
