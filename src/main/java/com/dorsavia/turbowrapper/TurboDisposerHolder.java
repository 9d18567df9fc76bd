/*
 * Pairs a TurboConnect instance with the Disposer companion, both set once in the constructor and
 * kept in public final fields.
 */
package com.dorsavia.turbowrapper;

import com.dorsavia.turboconnect.ITurboConnect;
import com.dorsavia.turboconnect.disposables.Disposer;

public final class TurboDisposerHolder {
    public final ITurboConnect turboConnect;
    public final Disposer.Companion disposer;

    public TurboDisposerHolder(ITurboConnect iTurboConnect, Disposer.Companion disposer) {
        this.turboConnect = iTurboConnect;
        this.disposer = disposer;
    }
}
