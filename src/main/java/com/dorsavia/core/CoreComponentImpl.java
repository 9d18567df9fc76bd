/*
 * Holds Lazy providers passed in from outside and exposes five of them through the CoreComponent
 * getters, each returning its stored field unchanged. Nothing is created here: the values come
 * from wherever the Lazy instances were built, on first read. The locale source, language tag and
 * network event providers are kept as public fields with no matching interface getter.
 */
package com.dorsavia.core;

import com.google.gson.Gson;
import com.dorsavia.core.android.PlayServicesChecker;
import com.dorsavia.core.locale.LanguageTagProvider;
import com.dorsavia.core.locale.LocaleListSource;
import com.dorsavia.core.network.NetworkEvents;
import com.dorsavia.core.network.NetworkMonitor;

import kotlin.Lazy;

import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

public final class CoreComponentImpl implements CoreComponent {
    @Override
    public Lazy<OkHttpClient> getOkHttpClientProvider() {
        return okHttpClientProvider;
    }
    @Override
    public Lazy<Interceptor> getInterceptorProvider() {
        return interceptorProvider;
    }
    @Override
    public Lazy<Gson> getGsonProvider() {
        return gsonProvider;
    }
    @Override
    public Lazy<PlayServicesChecker> getAndroidServicesProvider() {
        return androidServicesProvider;
    }
    @Override
    public Lazy<NetworkMonitor> getNetworkServiceProvider() {
        return networkServiceProvider;
    }
    public final Lazy<Gson> gsonProvider;
    public final Lazy<LocaleListSource> localeProvider;
    public final Lazy<LanguageTagProvider> localeFormatterProvider;
    public final Lazy<NetworkEvents> networkFactoryProvider;
    public final Lazy<NetworkMonitor> networkServiceProvider;
    public final Lazy<PlayServicesChecker> androidServicesProvider;
    public final Lazy<Interceptor> interceptorProvider;
    public final Lazy<OkHttpClient> okHttpClientProvider;

    /**
     * Takes wildcard types so callers can pass Lazy instances of implementation subtypes; only the
     * Gson provider takes the exact type.
     */
    public CoreComponentImpl(
            Lazy<Gson> gsonProvider,
            Lazy<? extends LocaleListSource> localeProvider,
            Lazy<? extends LanguageTagProvider> localeFormatterProvider,
            Lazy<? extends NetworkEvents> networkFactoryProvider,
            Lazy<? extends NetworkMonitor> networkServiceProvider,
            Lazy<? extends PlayServicesChecker> androidServicesProvider,
            Lazy<? extends OkHttpClient> okHttpClientProvider,
            Lazy<? extends Interceptor> interceptorProvider
    ){
        this.gsonProvider = gsonProvider;
        // The cast drops the wildcard so the field has the exact type the getters return; Kotlin's
        // Lazy only hands values out, so a subtype instance reads back as the declared type, and
        // the compiler reports each such cast as unchecked.
        this.localeProvider = (Lazy<LocaleListSource>) localeProvider;
        this.localeFormatterProvider = (Lazy<LanguageTagProvider>) localeFormatterProvider;
        this.networkFactoryProvider = (Lazy<NetworkEvents>) networkFactoryProvider;
        this.networkServiceProvider = (Lazy<NetworkMonitor>) networkServiceProvider;
        this.androidServicesProvider = (Lazy<PlayServicesChecker>) androidServicesProvider;
        this.okHttpClientProvider = (Lazy<OkHttpClient>) okHttpClientProvider;
        this.interceptorProvider = (Lazy<Interceptor>) interceptorProvider;
    }
}
