/*
 * Singleton KoinComponent that looks up the global Koin instance on each call; Koin must already
 * be started, otherwise the global lookup throws.
 */
package com.dorsavia.auth.compose;

import org.koin.core.component.KoinComponent;

public final class KoinAccess implements KoinComponent {

    public static final KoinAccess instance = new KoinAccess();

    @Override
    public org.koin.core.Koin getKoin() {
        return org.koin.core.context.GlobalContext.INSTANCE.get();
    }

}
