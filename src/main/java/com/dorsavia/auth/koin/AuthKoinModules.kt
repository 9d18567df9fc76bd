package com.dorsavia.auth.koin

import api.AuthApi
import app.auth.ProfileApi
import com.dorsavia.auth.AuthConfig
import com.dorsavia.auth.AuthDelegate
import com.dorsavia.auth.AuthFacade
import com.dorsavia.auth.EncryptedPrefsStore
import com.dorsavia.auth.ProfileStore
import com.dorsavia.auth.compose.AuthComposeActions
import com.dorsavia.auth.compose.AuthComposeController
import com.dorsavia.auth.compose.AuthComposeHandler
import com.dorsavia.auth.compose.AuthComposeState
import com.dorsavia.auth.compose.AuthComposeStore
import com.dorsavia.auth.ui.AuthDetailsModel
import com.dorsavia.auth.ui.AuthEntryModel
import com.dorsavia.auth.ui.AuthFormModel
import com.dorsavia.auth.ui.AuthOptionsModel
import com.dorsavia.auth.ui.AuthScreenModel
import com.dorsavia.auth.ui.AuthStepModel
import com.dorsavia.auth.ui.composables.AuthFieldState
import com.dorsavia.auth.ui.composables.AuthFormState
import com.dorsavia.auth.user.UpdateProfileWorker
import com.dorsavia.auth.user.UsersRepository
import com.dorsavia.core.android.ResourceProvider
import com.dorsavia.core.arch.dialogs.DelayedDialog
import com.dorsavia.core.arch.dialogs.SimpleDialog
import com.dorsavia.core.network.ConnectivityMonitor
import com.solvafen.retrofit.core.apis.UserAPI
import navigation.NavigationArgumentHolder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import session.AuthSession

/**
 * Each module wraps one private define function, so the bindings can be read by area while callers
 * load only the modules they need.
 */
val CoreModule = module { defineCoreModule() }
val NetworkModule = module { defineNetworkModule() }
val RetrofitModule = module { defineRetrofitModule() }
val ComposeModule = module { defineComposeModule() }
val UiModule = module { defineUiModule() }
val NavigationModule = module { defineNavigationModule() }

/** Returns a copy of [retrofit] whose client additionally runs the "moduleInterceptor" interceptor. */
fun Scope.withModuleInterceptor(retrofit: Retrofit): Retrofit {
    // The cast holds only while the source Retrofit was built with an OkHttpClient, as every
    // Retrofit in this file is; any other call factory throws ClassCastException.
    val client = retrofit.callFactory() as OkHttpClient
    return retrofit.newBuilder()
        .client(client.newBuilder().addInterceptor(get<Interceptor>(named("moduleInterceptor"))).build())
        .build()
}

private fun Module.defineCoreModule() {
    factory { AuthFacade() }
    single { EncryptedPrefsStore() }
    single { AuthDelegate() }
    single { ProfileStore() }
    factory { AuthSession() }
    factory { UsersRepository() }
    factory { ResourceProvider() }
    factory { ConnectivityMonitor() }
    // A no-op three-argument callback, so anything asking for this function type resolves without
    // a real handler.
    factory<(Any?, Any?, Any?) -> Unit> { { _, _, _ -> } }
    single { AuthComposeState() }
    factory { AuthComposeActions() }
    factory { AuthFormState() }
    factory { AuthFieldState() }
    factory { AuthComposeHandler() }
    single { AuthComposeStore() }
    // The worker gets its two constructor dependencies from this same container at the time
    // WorkManager creates it.
    worker { UpdateProfileWorker(get(), get()) }
}

private fun Module.defineNetworkModule() {
    // Single, so every ProfileApi consumer shares one instance built from AuthConfig,
    // EncryptedPrefsStore and AuthDelegate.
    single<ProfileApi>(definition = AuthRepositoryFactory)
    // The shared base client runs the connection interceptor before the API key interceptor, in
    // that order, on every request.
    single(named("Base")) {
        OkHttpClient.Builder()
            .addInterceptor(get<Interceptor>(named("NetworkConnectionInterceptor")))
            .addInterceptor(get<Interceptor>(named("apiKeyInterceptor")))
            .build()
    }
    // A new builder from the base client keeps its interceptors and adds the logout one after
    // them, so each lookup builds a fresh client.
    factory(named("Authenticated")) {
        get<OkHttpClient>(named("Base")).newBuilder()
            .addInterceptor(get<Interceptor>(named("LogoutInterceptor")))
            .build()
    }
    // Unauthenticated is the base client itself, with no interceptors beyond those of Base.
    factory(named("Unauthenticated")) { get<OkHttpClient>(named("Base")) }
    // All four interceptors pass the request through unchanged.
    factory<Interceptor>(named("NetworkConnectionInterceptor")) { Interceptor { chain -> chain.proceed(chain.request()) } }
    factory<Interceptor>(named("LogoutInterceptor")) { Interceptor { chain -> chain.proceed(chain.request()) } }
    factory<Interceptor>(named("moduleInterceptor")) { Interceptor { chain -> chain.proceed(chain.request()) } }
    factory<Interceptor>(named("apiKeyInterceptor")) { Interceptor { chain -> chain.proceed(chain.request()) } }
}

private fun Module.defineRetrofitModule() {
    // A factory, so AuthConfig is read again on each lookup and the base URL follows any change to
    // it.
    factory<Retrofit>(named("Base")) {
        Retrofit.Builder()
            .baseUrl(get<AuthConfig>().baseUrl)
            .client(get<OkHttpClient>(named("Base")))
            .build()
    }
    
    factory<Retrofit>(named("Unauthenticated")) {
        // Both variants copy the base URL from Base, swap in their own client, then add the module
        // interceptor after the client's existing ones.
        withModuleInterceptor(get<Retrofit>(named("Base")).newBuilder().client(get<OkHttpClient>(named("Unauthenticated"))).build())
    }
    factory<Retrofit>(named("Authenticated")) {
        withModuleInterceptor(get<Retrofit>(named("Base")).newBuilder().client(get<OkHttpClient>(named("Authenticated"))).build())
    }
    
    factory<UserAPI>(named("Authenticated")) { get<Retrofit>(named("Authenticated")).create(UserAPI::class.java) }
    factory<UserAPI>(named("Unauthenticated")) { get<Retrofit>(named("Unauthenticated")).create(UserAPI::class.java) }
    
    // AuthApi always uses the unauthenticated client, so the logout interceptor never runs for its
    // calls.
    factory<AuthApi> { get<Retrofit>(named("Unauthenticated")).create(AuthApi::class.java) }
}

private fun Module.defineComposeModule() {
    factory { AuthComposeController() }
    factory { AuthEntryModel() }
    factory { AuthDetailsModel() }
    factory { AuthOptionsModel() }
    factory { SimpleDialog() }
}

private fun Module.defineUiModule() {
    factory { AuthScreenModel() }
    factory { AuthFormModel() }
    factory { AuthStepModel() }
    // Built through DialogFactory rather than an inline lambda.
    factory<DelayedDialog>(definition = DialogFactory)
}

private fun Module.defineNavigationModule() {
    // Two singletons of the same type, told apart only by these qualifier names, so a lookup
    // without a qualifier matches neither.
    single<NavigationArgumentHolder>(named("SignInNavigationArgumentHolder"), definition = AuthServiceFactory)
    single<NavigationArgumentHolder>(named("ForgotPasswordNavigationArgumentHolder"), definition = AuthHelperFactory)
}
