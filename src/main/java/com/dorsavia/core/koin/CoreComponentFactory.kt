/*
 * Assembles a CoreComponentImpl from eight dependencies without resolving any of them here. Each
 * one is wrapped in a Lazy that queries the captured scope only on first access, and the Lazy
 * objects themselves are handed over. A missing definition therefore surfaces inside the component
 * on first use, not when the component is created.
 */
package com.dorsavia.core.koin

import com.dorsavia.core.CoreComponent
import com.dorsavia.core.CoreComponentImpl
import com.dorsavia.core.android.PlayServicesChecker
import com.dorsavia.core.locale.LanguageTagProvider
import com.dorsavia.core.locale.LocaleListSource
import com.dorsavia.core.network.NetworkEvents
import com.dorsavia.core.network.NetworkMonitor
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

object CoreComponentFactory : Function2<Scope, ParametersHolder, CoreComponent> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CoreComponent {
        // Each dependency is resolved lazily from the scope
        val gson = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<Gson>() }
        // SYNCHRONIZED mode makes concurrent first reads run each lookup at most once. A lookup
        // that throws is not cached, so the next read tries again.
        val localeListSource = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<LocaleListSource>() }
        val languageTagProvider = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<LanguageTagProvider>() }
        val networkEvents = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<NetworkEvents>() }
        val networkMonitor = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<NetworkMonitor>() }
        val playServicesChecker = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<PlayServicesChecker>() }
        val okHttpClient = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<OkHttpClient>() }
        // The interceptor is matched by this exact string name, so only an Interceptor registered
        // under "NetworkConnectionInterceptor" is found.
        val qualifier = StringQualifier("NetworkConnectionInterceptor")
        val networkInterceptor = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            scope.get<Interceptor>(qualifier)
        }

        return CoreComponentImpl(
            gson,
            localeListSource,
            languageTagProvider,
            networkEvents,
            networkMonitor,
            playServicesChecker,
            okHttpClient,
            networkInterceptor
        )
    }
}
