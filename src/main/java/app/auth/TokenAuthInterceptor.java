/*
 * Sends each request unchanged. On a 401 it clears the stored token and reports an analytics auth
 * error, but only if a token was present before sending and the store still holds that same token
 * object afterwards. The identity check stops a late 401 from an older request from wiping a token
 * that was replaced in the meantime.
 */
package app.auth;

import com.dorsavia.auth.AuthConfig;
import com.dorsavia.auth.AuthState;
import com.dorsavia.auth.util.AuthErrorEvent;
import com.solvafen.core.oauth.AuthToken;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * Reads the stored token before sending the request, so the token state reflects what the request
 * was sent with.
 */
public final class TokenAuthInterceptor implements Interceptor {

    public final AuthConfig authManager;
    public final ProfileApi tokenStore;

    public TokenAuthInterceptor(final AuthConfig authManager, final ProfileApi tokenStore) {
        super();

        this.authManager = authManager;
        this.tokenStore = tokenStore;
    }

    @Override
    public Response intercept(final Interceptor.Chain chain) throws IOException {
        final RealInterceptorChain realChain = (RealInterceptorChain) chain;

        final AuthToken storedToken = this.tokenStore.getZ5Interceptor().getToken();
        // A stored token object whose inner token is null counts as Unauthorized, the same as
        // having no token object.
        final var beforeState = ((storedToken != null ? storedToken.getToken() : null) == null)
            ? AuthState.Unauthorized
            : AuthState.Authorized;

        Response response = realChain.proceed(realChain.request());

        // A 401 while holding a token drops the token and reports an auth error
        if (response.code() == 401 && beforeState == AuthState.Authorized
            && this.tokenStore.getZ5Interceptor().getToken() == storedToken) {
            this.tokenStore.getZ5Interceptor().setToken(null);

            // When email login is not allowed one auth error event is reported, otherwise the
            // other.
            final var error = !this.authManager.getAllowEmailLogin()
                ? AuthErrorEvent.GigyaAuthErrorEvent.INSTANCE
                : AuthErrorEvent.CognitoAuthErrorEvent.INSTANCE;

            this.authManager.getAnalyticsConfig().onEvent(error);
        }

        return response;
    }
}
