// Stand-in for the com.solvafen sign-in SDK, which can't be had: the members the app calls, written
// from its callers (see the README).
package com.solvafen.retrofit.core;

import com.solvafen.core.ClientConfig;
import com.solvafen.core.Endpoints;
import com.solvafen.core.Z5AuthorizationDelegate;
import com.solvafen.core.oauth.AuthToken;
import com.solvafen.core.users.LoginResponse;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the session's token in the client config, tells each delegate when it changes, and puts it
 * as a bearer token on every request whose path needs authentication. A successful sign-in's answer
 * becomes the session's token; a successful sign-out ends it.
 */
public class OkHttpClientInterceptor_Authorization implements Interceptor {

    private final ClientConfig config;
    private final Z5AuthorizationDelegate[] delegates;

    public OkHttpClientInterceptor_Authorization(ClientConfig config, Z5AuthorizationDelegate... delegates) {
        this.config = config;
        this.delegates = delegates;
    }

    public AuthToken getToken() {
        return config.getToken();
    }

    public void setToken(AuthToken token) {
        config.setToken(token);
        for (Z5AuthorizationDelegate delegate : delegates) {
            delegate.onAuthTokenUpdated(token);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        AuthToken token = config.getToken();
        if (token != null && token.getToken() != null
                && Endpoints.requiresAuth(request.url().encodedPath())) {
            request = request.newBuilder().header("Authorization", "Bearer " + token.getToken()).build();
        }
        Response response = chain.proceed(request);
        if (response.isSuccessful() && "/rest/auth/login".equals(request.url().encodedPath())) {
            LoginResponse login = new Gson().fromJson(response.peekBody(Long.MAX_VALUE).string(), LoginResponse.class);
            if (login != null && login.getToken() != null) {
                setToken(login.getOAuthToken());
            }
        }
        if (response.isSuccessful() && "/rest/auth/logout".equals(request.url().encodedPath())) {
            setToken(null);
        }
        return response;
    }
}
