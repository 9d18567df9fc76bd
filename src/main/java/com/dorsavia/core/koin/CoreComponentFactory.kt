package com.dorsavia.core.koin

import com.google.gson.j_2
import com.dorsavia.core.CoreComponentImpl
import com.dorsavia.core.android.AndroidExtensions
import com.dorsavia.core.locale.LocaleListSource
import com.dorsavia.core.koin.LocaleProvider
import com.dorsavia.core.network.NetworkRequestManager
import com.dorsavia.core.network.NetworkService
import okhttp3.s_2
import okhttp3.v_2
import org.koin.core.scope.Scope
import pf.a_2

object CoreComponentFactory : Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, parameters: a_2): Any {
        // Each dependency is resolved lazily from the scope
        val gson = a5.z_2.C0(1) { scope.a<j_2>(null, j_2::class, null) }
        val localeManager = a5.z_2.C0(1) { scope.a<LocaleProvider>(null, LocaleProvider::class, null) }
        val localeListSource = a5.z_2.C0(1) { scope.a<LocaleListSource>(null, LocaleListSource::class, null) }
        val networkService = a5.z_2.C0(1) { scope.a<NetworkService>(null, NetworkService::class, null) }
        val networkRequestManager = a5.z_2.C0(1) { scope.a<NetworkRequestManager>(null, NetworkRequestManager::class, null) }
        val androidExtensions = a5.z_2.C0(1) { scope.a<AndroidExtensions>(null, AndroidExtensions::class, null) }
        // The interceptor is looked up under this named qualifier, so a binding without that exact
        // name is not found.
        val qualifier = qf.b_2("NetworkConnectionInterceptor")
        val tokenInterceptor = a5.z_2.C0(1) {
            scope.a<s_2>(null, s_2::class, qualifier)
        }
        val okHttpClient = a5.z_2.C0(1) { scope.a<v_2>(null, v_2::class, null) }

        // The component gets the lazy holders, not resolved instances, and so can be built before
        // its dependencies exist.
        return CoreComponentImpl(
            gson = gson,
            localeManager = localeManager,
            localeListSource = localeListSource,
            networkService = networkService,
            networkRequestManager = networkRequestManager,
            androidExtensions = androidExtensions,
            tokenInterceptor = tokenInterceptor,
            okHttpClient = okHttpClient
        )
    }
}
