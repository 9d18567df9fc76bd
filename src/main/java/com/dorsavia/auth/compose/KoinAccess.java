package com.dorsavia.auth.compose;

import org.koin.core.component.KoinComponent;

/**
 * Single shared KoinComponent so non-injected code can reach the global Koin container.
 */
public final class KoinAccess implements KoinComponent {

    public static final KoinAccess instance = new KoinAccess();

    @Override
    public jf.a_2 getKoin() {
        return n4.a_2.p0();
    }

}
