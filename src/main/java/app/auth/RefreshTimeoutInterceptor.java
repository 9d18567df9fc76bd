/*
 * Watches requests whose URL contains the access-token path. When such a request times out at the
 * socket, it logs, cancels the whole call and rethrows the same timeout. Every other request
 * passes straight through.
 */
package app.auth;

import com.dorsavia.core.logging.Logger;

import java.io.IOException;
import java.net.SocketTimeoutException;

import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class RefreshTimeoutInterceptor implements Interceptor {

    /**
     * The class has no fields, so this one shared instance can be added to any chain.
     */
    public static final RefreshTimeoutInterceptor instance = new RefreshTimeoutInterceptor();

    @Override
    public Response intercept(final Interceptor.Chain chain) throws IOException {
        final var realChain = (RealInterceptorChain) chain;
        final var request = realChain.request();

        // A case-sensitive substring match on the full URL, so host and query string do not matter
        // as long as the path appears.
        final var intercept =
            StringsKt.contains(request.url().toString(), "/rest/oauth/access_token", false);

        // Only the token refresh call is cancelled when it times out
        if (intercept) {
            try {
                return realChain.proceed(realChain.request());
            } catch (final SocketTimeoutException e) {
                Logger.log(this, "Refresh request has timed out. Canceling call.");

                realChain.call().cancel();

                throw e;
            }
        }

        return realChain.proceed(request);
    }
}
