package com.dorsavia.auth;

import com.dorsavia.auth.compose.OnBoardingNavigator;
import com.dorsavia.auth.user.UsersRepository;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.k1_2;
import kotlinx.coroutines.flow.y0_2;

import okhttp3.v_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.a0_2;

/**
 * Entry point to authentication for the rest of the app: token and response streams, auth state,
 * user data, onboarding navigation and logout.
 */
public interface AuthFacade {
    @NotNull
    jc.g_2<v_2> getAuthTokens();
    @NotNull
    k1_2 getAuthStateFlow();
    @NotNull
    AuthState getAuthState();
    @NotNull
    jc.g_2<a0_2> getApiResponses();
    @NotNull
    UsersRepository getUsersRepository();

    @NotNull
    OnBoardingNavigator getNavigation();

    @NotNull
    y0_2 getEvents();

    @NotNull
    String getSessionId();

    /**
     * Suspending logout; returns the result or a coroutine suspension marker, hence the nullable
     * Object.
     */
    @Nullable
    Object logout(@NotNull Continuation<? super jc.x_2> continuation);
}
