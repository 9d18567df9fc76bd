/*
 * Describes the auth surface the rest of the app works through: lazily built HTTP client and
 * Retrofit instances, the auth state as a flow and as a snapshot, the users repository, the
 * onboarding navigator, event and token flows, token refresh and logout.
 */
package com.dorsavia.auth;

import com.dorsavia.auth.compose.OnBoardingNavigator;
import com.dorsavia.auth.user.UsersRepository;
import com.solvafen.core.oauth.AuthToken;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Retrofit;

public interface AuthFacade {
    @NotNull
    kotlin.Lazy<OkHttpClient> getAuthTokens();
    @NotNull
    StateFlow<AuthState> getAuthStateFlow();
    @NotNull
    AuthState getAuthState();
    @NotNull
    kotlin.Lazy<Retrofit> getApiResponses();
    @NotNull
    UsersRepository getUsersRepository();

    @NotNull
    OnBoardingNavigator getNavigation();

    @NotNull
    Flow<AuthState> getEvents();

    /** The session's token as it changes (null when signed out). */
    @NotNull
    Flow<AuthToken> getTokenFlow();

    @NotNull
    String performTokenRefresh();

    /**
     * A Kotlin suspend function as seen from Java: completion goes to the continuation, and the
     * return is either the result or the coroutine-suspended marker.
     */
    @Nullable
    Object logout(@NotNull Continuation<? super kotlin.Unit> continuation);
}
