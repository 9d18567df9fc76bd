package com.dorsavia.core;

import com.google.gson.j_2;
import com.dorsavia.core.android.PlayServicesChecker;
import com.dorsavia.core.locale.LanguageTagProvider;
import com.dorsavia.core.locale.LocaleListSource;
import com.dorsavia.core.network.NetworkEvents;
import com.dorsavia.core.network.NetworkMonitor;

import jc.g_2;

import okhttp3.s_2;
import okhttp3.v_2;

/**
 * Stores the providers passed in and hands them out unchanged.
 */
public final class CoreComponentImpl implements CoreComponent {
    @Override
    public g_2<s_2> okHttpClientProvider() {
        return okHttpClientProvider;
    }
    @Override
    public g_2<v_2> interceptorProvider() {
        return interceptorProvider;
    }
    @Override
    public g_2<j_2> gsonProvider() {
        return gsonProvider;
    }
    @Override
    public g_2<PlayServicesChecker> androidServicesProvider() {
        return androidServicesProvider;
    }
    @Override
    public g_2<NetworkMonitor> networkServiceProvider() {
        return networkServiceProvider;
    }
    public final g_2<j_2> gsonProvider;
    /**
     * The locale and network-event providers are held here but no getter on this class returns
     * them.
     */
    public final g_2<LocaleListSource> localeProvider;
    public final g_2<LanguageTagProvider> localeFormatterProvider;
    public final g_2<NetworkEvents> networkFactoryProvider;
    public final g_2<NetworkMonitor> networkServiceProvider;
    public final g_2<PlayServicesChecker> androidServicesProvider;
    public final g_2<v_2> interceptorProvider;
    public final g_2<s_2> okHttpClientProvider;

    /**
     * The parameters are not in the same order as the fields, so callers must match the parameter
     * list itself.
     */
    public CoreComponentImpl(
            g_2<j_2> gsonProvider,
            g_2<? extends LocaleListSource> localeProvider,
            g_2<? extends LanguageTagProvider> localeFormatterProvider,
            g_2<? extends NetworkEvents> networkFactoryProvider,
            g_2<? extends NetworkMonitor> networkServiceProvider,
            g_2<? extends PlayServicesChecker> androidServicesProvider,
            g_2<? extends s_2> okHttpClientProvider,
            g_2<? extends v_2> interceptorProvider
    ){
        this.gsonProvider = gsonProvider;
        // The wildcard casts are unchecked; they only widen the view of the same provider, since
        // each one yields the named supertype.
        this.localeProvider = (g_2<LocaleListSource>) localeProvider;
        this.localeFormatterProvider = (g_2<LanguageTagProvider>) localeFormatterProvider;
        this.networkFactoryProvider = (g_2<NetworkEvents>) networkFactoryProvider;
        this.networkServiceProvider = (g_2<NetworkMonitor>) networkServiceProvider;
        this.androidServicesProvider = (g_2<PlayServicesChecker>) androidServicesProvider;
        this.okHttpClientProvider = (g_2<s_2>) okHttpClientProvider;
        this.interceptorProvider = (g_2<v_2>) interceptorProvider;
    }
}
