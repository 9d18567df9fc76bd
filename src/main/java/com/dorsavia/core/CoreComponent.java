/*
 * Declares the shared core dependencies a consumer can pull, each wrapped in a Kotlin Lazy so the
 * client, interceptor, parser, services check and network monitor are built on first use.
 */
package com.dorsavia.core;

import com.google.gson.Gson;
import com.dorsavia.core.android.PlayServicesChecker;
import com.dorsavia.core.network.NetworkMonitor;

import kotlin.Lazy;

import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

public interface CoreComponent {
    Lazy<Interceptor> getInterceptorProvider();

    Lazy<OkHttpClient> getOkHttpClientProvider();

    Lazy<Gson> getGsonProvider();

    Lazy<PlayServicesChecker> getAndroidServicesProvider();

    Lazy<NetworkMonitor> getNetworkServiceProvider();
}
