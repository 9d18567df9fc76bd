package com.dorsavia.core.koin

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import androidx.lifecycle.d0_2
import androidx.lifecycle.f0_2
import java.util.HashMap
import java.util.concurrent.TimeUnit
import com.dorsavia.core.network.LoggingInterceptor
import okhttp3.OkHttpClient
import okhttp3.Interceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import timeouts.TimeoutUtil
import utility.BikeUtility
import utility.DefaultBikeUtility
import com.dorsavia.core.CoreConfig
import com.dorsavia.core.CoreEnvironment
import com.dorsavia.core.network.CommonInterceptor
import com.dorsavia.core.network.NetworkEvents
import com.dorsavia.core.network.NetworkMonitor
import com.dorsavia.core.locale.LocaleManager
import com.dorsavia.core.locale.LocaleListSource
import com.dorsavia.core.locale.LanguageTagProvider
import com.dorsavia.core.arch.ArchProvider
import com.dorsavia.core.arch.DefaultArchProvider
import com.dorsavia.core.arch.ViewModelFactory
import com.dorsavia.core.arch.dialogs.DialogViewModel
import com.dorsavia.core.android.PlayServicesChecker

val coreModule = module {
    single { com.google.gson.j_2() }
    single { NetworkEvents() }
    factory { CoreEnvironment(androidContext()) }
    factory { NetworkMonitor(get<CoreEnvironment>()) }
    factory { LocaleManager(get<CoreEnvironment>()) }
    factory<Configuration> { androidContext().resources.configuration }
    factory<LocaleListSource> {
        // takeIf gives null below API 24, so the elvis falls back to the BelowN source.
        android.os.Build.VERSION.SDK_INT.takeIf { it >= android.os.Build.VERSION_CODES.N }
            ?.let { LocaleListSourceAtLeastN() }
            ?: LocaleListSourceBelowN()
    }
    factory { androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
    factory<LanguageTagProvider> {
        android.os.Build.VERSION.SDK_INT.takeIf { it >= android.os.Build.VERSION_CODES.N }
            ?.let { LanguageTagProviderAtLeastN() }
            ?: LanguageTagProviderBelowN()
    }
    factory { PlayServicesChecker(get<CoreEnvironment>()) }
}

val networkModule = module {
    // One client for the whole app. CoreConfig and every named interceptor below must be
    // registered, or the first resolution fails.
    single {
        val config = get<CoreConfig>()
        val builder = OkHttpClient.Builder()
        builder.a(CommonInterceptor)
        // These qualifier strings must match the names in the factories below exactly; a mismatch
        // only fails when resolved at runtime.
        builder.a(get<Interceptor>(named("LoggingInterceptor")))
        builder.a(get<Interceptor>(named("ApplicationInterceptor")))
        builder.a(get<Interceptor>(named("DeviceLanguageInterceptor")))
        val unit = TimeUnit.SECONDS
        builder.b(90L, unit)
        // timeout written straight to the builder's field
        builder.z = TimeoutUtil.toMillis(90L, unit)
        builder.c(90L, unit)
        // configureOkHttp sees the builder after all shared setup, so whatever it changes applies
        // on top of the values above.
        config.configureOkHttp(builder).build()
    }
    factory<Interceptor>(named("NetworkConnectionInterceptor")) {
        com.dorsavia.core.network.NetworkConnectionInterceptor(get<NetworkMonitor>(), get<NetworkEvents>())
    }
    factory<Interceptor>(named("ApplicationInterceptor")) {
        val config = get<CoreConfig>()
        com.dorsavia.core.network.ApplicationInterceptor(
            config.applicationName,
            config.applicationVersion,
            config.applicationBuild
        )
    }
    factory<Interceptor>(named("DeviceLanguageInterceptor")) {
        com.dorsavia.core.network.DeviceLanguageInterceptor(get<LanguageTagProvider>())
    }
    factory<Interceptor>(named("LoggingInterceptor")) {
        LoggingInterceptor().apply {
            level = 4
        }
    }
}

val archModule = module {
    // Rebuilt on every resolution. Each lambda calls get only when invoked, so each call yields a
    // new DialogViewModel. A new view model needs both an entry here and its own registration.
    factory<Map<Class<out d0_2>, () -> d0_2>> {
        // instance creators keyed by class, resolved lazily from this scope
        val map = HashMap<Class<out d0_2>, () -> d0_2>()
        map[DialogViewModel::class.java] = { get<DialogViewModel>() }
        map
    }
    factory<ArchProvider> { DefaultArchProvider() }
    // get() resolves the class-keyed map above by its type.
    factory<f0_2.b_2> { ViewModelFactory(get()) }
    factory<BikeUtility> { DefaultBikeUtility() }
    factory { DialogViewModel() }
}
