package com.dorsavia.turbowrapper;

import android.app.Application;

import kotlin.jvm.functions.Function0;
import com.dorsavia.turboconnect.TurboConnect;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Starts TurboConnect with the application and a ScanBikesDependencies built from the given token
 * supplier and the stored callbacks, skipping the call once the started flag is set.
 */
public final class TurboStarter implements TurboStartListener {
    public final Application application;
    public final AuthenticationListenerHolder callbacks;
    public final AtomicBoolean started = new AtomicBoolean(false);

    public TurboStarter(Application application, AuthenticationListenerHolder authenticationListenerHolder) {
        this.application = application;
        this.callbacks = authenticationListenerHolder;
    }

    @Override
    public final void start(Function0<String> tokenRefreshRef) {
        // Once a start has completed, later calls return here and their supplier is ignored.
        if (this.started.get()) {
            return;
        }
        TurboConnect.Build.start(this.application, new ScanBikesDependencies(tokenRefreshRef, this.callbacks));
        // The flag is set only after start returns, so if start throws it stays false and a later
        // call tries again.
        this.started.set(true);
    }
}
