/*
 * Declares three Koin modules: coreModule binds core services through definition objects,
 * networkModule builds one shared OkHttpClient from configuration and named interceptors, and
 * archModule wires up view model creation. Definitions find each other through get, by type or by
 * qualifier. The modules must therefore be loaded together with a module that provides CoreConfig,
 * or resolution fails. A single is created once per container and reused, while a factory runs its
 * definition again on every resolution.
 */
package com.dorsavia.core.koin

import android.content.res.Configuration
import android.net.ConnectivityManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.browser.LocationSource
import java.util.HashMap
import java.util.concurrent.TimeUnit
import com.dorsavia.core.CoreComponent
import com.dorsavia.core.network.LoggingInterceptor
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import com.dorsavia.core.CoreConfig
import com.dorsavia.core.network.AppHeaderInterceptor
import com.dorsavia.core.network.LanguageHeaderInterceptor
import com.dorsavia.core.network.NetworkEvents
import com.dorsavia.core.network.NetworkMonitor
import com.dorsavia.core.network.NoNetworkInterceptor
import com.dorsavia.core.locale.LocaleManager
import com.dorsavia.core.locale.LocaleListSource
import com.dorsavia.core.locale.LanguageTagProvider
import com.dorsavia.core.arch.ArchMarker
import com.dorsavia.core.arch.dialogs.DelayedDialog
import com.dorsavia.core.android.PlayServicesChecker

object KoinModules {

    /**
     * Only Gson, NetworkEvents and CoreComponent are shared here. Every other binding runs its
     * definition on each get, so callers asking for Configuration or ConnectivityManager trigger a
     * new call each time.
     */
    val coreModule = module {
        single<Gson>(definition = GsonFactory)
        single<NetworkEvents>(definition = NetworkFactory)
        single<CoreComponent>(definition = CoreComponentFactory)
        factory<NetworkMonitor>(definition = ConnectivityMonitorFactory)
        factory<LocaleManager>(definition = LocaleManagerFactory)
        factory<Configuration>(definition = ConfigurationFactory)
        factory<LocaleListSource>(definition = LocaleConfigFactory)
        factory<ConnectivityManager>(definition = ConnectivityManagerFactory)
        factory<LanguageTagProvider>(definition = LocaleSessionFactory)
        factory<PlayServicesChecker>(definition = PlayServicesCheckerFactory)
    }

    val networkModule = module {
        // The first get builds the client, so CoreConfig and the three named interceptors are
        // resolved at that moment and kept for the life of the container.
        single {
            val config = get<CoreConfig>()
            val builder = OkHttpClient.Builder()
            // OkHttp runs interceptors in the order they are added. A request passes through these
            // four from top to bottom, and each one sees it as changed by those above it. The
            // response returns from bottom to top.
            builder.addInterceptor(LoggingInterceptor.INSTANCE)
            builder.addInterceptor(get<Interceptor>(named("LoggingInterceptor")))
            builder.addInterceptor(get<Interceptor>(named("ApplicationInterceptor")))
            builder.addInterceptor(get<Interceptor>(named("DeviceLanguageInterceptor")))
            // All three timeouts are 90 seconds unless okHttpClientAdditions changes them.
            val unit = TimeUnit.SECONDS
            builder.connectTimeout(90L, unit)
            builder.writeTimeout(90L, unit)
            builder.readTimeout(90L, unit)
            // okHttpClientAdditions sees the builder after all shared setup, so whatever it changes
            // applies on top of the values above.
            config.okHttpClientAdditions(builder).build()
        }
        factory<Interceptor>(named("NetworkConnectionInterceptor")) {
            NoNetworkInterceptor(get<NetworkMonitor>(), get<NetworkEvents>())
        }
        // The name, version and build number are read from CoreConfig when the interceptor is
        // created. The client holds the instance made at its first build.
        factory<Interceptor>(named("ApplicationInterceptor")) {
            val config = get<CoreConfig>()
            AppHeaderInterceptor(
                config.applicationName,
                config.versionName,
                config.buildNumber
            )
        }
        factory<Interceptor>(named("DeviceLanguageInterceptor")) {
            LanguageHeaderInterceptor(get<LanguageTagProvider>())
        }
        factory<Interceptor>(named("LoggingInterceptor")) {
            // BODY level logs the headers and bodies of every request and response passing this
            // point in the chain.
            HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            }
        }
    }

    val archModule = module {
        // Rebuilt on every resolution. Each lambda calls get only when invoked, so each call yields a
        // new DelayedDialog. A new view model needs both an entry here and its own registration.
        factory<Map<Class<out ViewModel>, () -> ViewModel>> {
            // instance creators keyed by class, resolved lazily from this scope
            val map = HashMap<Class<out ViewModel>, () -> ViewModel>()
            map[DelayedDialog::class.java] = { get<DelayedDialog>() }
            map
        }
        factory<ArchMarker>(definition = DefaultInstanceFactory)
        // MapBackedFactory resolves the class-keyed map above by its type.
        factory<ViewModelProvider.Factory>(definition = MapBackedFactory)
        factory<LocationSource>(definition = UtilityFactory)
        factory<DelayedDialog>(definition = DialogFactory)
    }
}
