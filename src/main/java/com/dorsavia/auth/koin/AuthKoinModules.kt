/*
 * Declares the auth SDK's dependency graph as Koin modules, binding each type, and for several
 * types each name, to a definition object from this package. Definitions resolve one another
 * across modules: ProfileApi, for one, takes its store and AuthDelegate from sessionModule. A
 * single binding is built once and then shared. A factory binding builds on every lookup, and a
 * viewModel binding builds once per ViewModel owner. createRetrofit derives a Retrofit whose
 * client also runs ApplicationModuleInterceptor.
 */
package com.dorsavia.auth.koin

import androidx.compose.runtime.Composable
import app.auth.ProfileApi
import app.auth.UserApi
import app.browser.CoroutineDispatchers
import app.property.Property
import com.dorsavia.auth.AuthDelegate
import com.dorsavia.auth.AuthFacade
import com.dorsavia.auth.EncryptedPrefsStore
import com.dorsavia.auth.ForgotPassword
import com.dorsavia.auth.ProfileStore
import com.dorsavia.auth.SignIn
import com.dorsavia.auth.compose.KoinAccess
import com.dorsavia.auth.compose.NavigationEffectHandler
import com.dorsavia.auth.compose.OnBoardingAction
import com.dorsavia.auth.compose.OnBoardingInteractors
import com.dorsavia.auth.compose.OnBoardingNavigator
import com.dorsavia.auth.compose.OnboardingScreen
import com.dorsavia.auth.ui.AccountState
import com.dorsavia.auth.ui.AccountViewModel
import com.dorsavia.auth.ui.CreateAccountInteractors
import com.dorsavia.auth.ui.ResetPasswordViewModel
import com.dorsavia.auth.ui.SignInFormViewModel
import com.dorsavia.auth.ui.SignInInteractors
import com.dorsavia.auth.ui.composables.ForgotPasswordScreen
import com.dorsavia.auth.ui.composables.SignInScreen
import com.dorsavia.auth.user.UpdateProfileWorker
import com.dorsavia.auth.user.UsersRepository
import com.dorsavia.core.android.PlayServicesChecker
import com.dorsavia.core.network.ApplicationModuleInterceptor
import com.dorsavia.core.network.NetworkMonitor
import com.solvafen.retrofit.core.apis.UserAPI
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The auth SDK's Koin graph, by area; AuthSdk loads all of them. The definitions are this package's
 * factories, each bound to the type and name its callers resolve.
 */
object AuthKoinModules {

    /**
     * ProfileApi is single and shared, while the Retrofit and UserAPI bindings are factories keyed
     * by name. Each lookup builds a new one, and a lookup without a matching name finds none of
     * them, since Koin compares names exactly, case included.
     */
    val apiModules = module {
        // ProfileApiFactory also resolves an AuthConfig, which no module here binds; it has to be
        // in the graph before the first ProfileApi lookup, or that lookup throws.
        single<ProfileApi>(definition = ProfileApiFactory)
        factory<Retrofit>(named("Base"), definition = RetrofitBuilderFactory)
        factory<Retrofit>(named("Authenticated"), definition = AuthenticatedRetrofitFactory)
        factory<Retrofit>(named("Unauthenticated"), definition = UnauthenticatedRetrofitFactory)
        factory<UserAPI>(named("Authenticated"), definition = AuthenticatedUserApiFactory)
        factory<UserAPI>(named("Unauthenticated"), definition = UnauthenticatedUserApiFactory)
        // UserApi and UserAPI are distinct types, and this unqualified binding is the only UserApi
        // here.
        factory<UserApi>(definition = AuthenticatedServiceFactory)
    }

    /**
     * All bindings here are factories, so each lookup builds a new client or interceptor. Names
     * are matched exactly, so "apiKeyInterceptor" must be requested with that casing.
     */
    val networkingModule = module {
        // The core's shared client (its additions add the interceptors below) is the base one.
        factory<OkHttpClient>(named("Base"), definition = OkHttpClientFromHolder)
        factory<OkHttpClient>(named("Authenticated"), definition = BaseOkHttpClientBuilder)
        factory<OkHttpClient>(named("Unauthenticated"), definition = BaseOkHttpClientFactory)
        factory<Interceptor>(named("NetworkConnectionInterceptor"), definition = NetworkInterceptorFromHolder)
        factory<Interceptor>(named("LogoutInterceptor"), definition = TokenAuthInterceptorFactory)
        factory<Interceptor>(named("apiKeyInterceptor"), definition = ProfileLocalSourceFactory)
        factory<ApplicationModuleInterceptor>(definition = ApplicationModuleInterceptorFactory)
        factory<NetworkMonitor>(definition = NetworkMonitorFactory)
        factory<PlayServicesChecker>(definition = PlayServicesCheckerFromHolder)
    }

    /**
     * The stores, AuthDelegate and AuthFacade are singles, one of each per Koin application;
     * AuthComponentProvider and ProfileApiFactory both resolve this AuthDelegate binding.
     */
    val sessionModule = module {
        single<EncryptedPrefsStore>(definition = EncryptedPrefsStoreFactory)
        single<ProfileStore>(definition = ProfileStoreFactory)
        single<AuthDelegate>(definition = AuthDelegateFactory)
        single<AuthFacade>(definition = AuthFacadeFactory)
        factory<CoroutineDispatchers>(definition = CoroutineDispatchersFactory)
    }

    /**
     * The repository and interactors are factories, built fresh per lookup, while the argument
     * holders, OnboardingScreen and OnBoardingNavigator are singles shared by every resolver.
     */
    val interactorModules = module {
        factory<UsersRepository>(definition = UsersRepositoryFactory)
        factory<SignInInteractors>(definition = SignInInteractorsFactory)
        factory<CreateAccountInteractors>(definition = CreateAccountInteractorsFactory)
        factory<AccountState>(definition = AccountStateFactory)
        factory<OnBoardingInteractors>(definition = OnBoardingInteractorsFactory)
        // The screens' arguments: one holder each, told apart by these names.
        single<Property<SignIn>>(named("SignInNavigationArgumentHolder"), definition = LoginStateHolderFactory)
        // AuthStateHolderFactory returns an AuthStateHolder, so for this to compile that type must
        // be a Property<ForgotPassword>, just as LoginStateHolder must be a Property<SignIn>
        // above.
        single<Property<ForgotPassword>>(named("ForgotPasswordNavigationArgumentHolder"), definition = AuthStateHolderFactory)
        single<OnboardingScreen>(definition = OnboardingScreenFactory)
        single<OnBoardingNavigator>(definition = OnBoardingNavigatorFactory)
        // Koin keys this by the function's erased class, so another unqualified one-argument
        // function binding would fall on the same key.
        factory<@Composable ((OnBoardingAction) -> Unit) -> Unit>(definition = OnBoardingScreenComposableFactory)
        factory<KoinAccess>(definition = KoinAccessProvider)
        factory<SignInScreen>(definition = SignInComposablesProvider)
        factory<ForgotPasswordScreen>(definition = ForgotPasswordComposablesProvider)
    }

    /**
     * The worker DSL lets Koin's WorkManager integration build UpdateProfileWorker with its
     * dependencies from this graph.
     */
    val workerModules = module {
        worker<UpdateProfileWorker>(definition = UpdateProfileWorkerFactory)
    }

    /**
     * viewModel requires ViewModel subtypes, so NavigationEffectHandler is one, kept per
     * ViewModelStoreOwner like the others.
     */
    val viewModelModules = module {
        viewModel<SignInFormViewModel>(definition = SignInFormViewModelFactory)
        viewModel<AccountViewModel>(definition = AccountViewModelFactory)
        viewModel<ResetPasswordViewModel>(definition = ResetPasswordViewModelFactory)
        viewModel<NavigationEffectHandler>(definition = NavigationEffectHandlerFactory)
    }
}

/** [retrofit] with a client that also names the auth module on each request. */
fun Scope.createRetrofit(retrofit: Retrofit): Retrofit {
    // Every Retrofit of this graph is built on an OkHttpClient.
    val client = retrofit.callFactory() as OkHttpClient
    // newBuilder keeps the source's base URL and converters and swaps only the client. The client
    // copy keeps its interceptors and appends ApplicationModuleInterceptor after them, and the
    // passed-in retrofit stays unchanged.
    return retrofit.newBuilder()
        .client(client.newBuilder().addInterceptor(get<ApplicationModuleInterceptor>()).build())
        .build()
}
