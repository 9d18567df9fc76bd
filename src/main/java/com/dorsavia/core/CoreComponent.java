package com.dorsavia.core;

import com.google.gson.j_2;
import com.dorsavia.core.android.PlayServicesChecker;
import com.dorsavia.core.network.NetworkMonitor;

import jc.g_2;

import okhttp3.s_2;
import okhttp3.v_2;

/**
 * Exposes shared core dependencies as providers, so other components can depend on them.
 */
public interface CoreComponent {
    g_2<v_2> interceptorProvider();

    g_2<s_2> okHttpClientProvider();

    g_2<j_2> gsonProvider();

    g_2<PlayServicesChecker> androidServicesProvider();

    g_2<NetworkMonitor> networkServiceProvider();
}
