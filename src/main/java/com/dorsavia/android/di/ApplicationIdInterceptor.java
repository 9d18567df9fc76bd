package com.dorsavia.android.di;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor that adds the application ID, when one is set, as a header to HTTP requests.
 */
public final class ApplicationIdInterceptor implements Interceptor {

    /**
     * Read once per request; while null, requests pass through unchanged.
     */
    public static String applicationId;

    public static final ApplicationIdInterceptor INSTANCE = new ApplicationIdInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain interceptorChain) throws IOException {
        // The cast exposes the chain's current request and proceed call; any other Chain type
        // fails with ClassCastException.
        re.f_2 chain = (re.f_2) interceptorChain;
        String appId = applicationId;
        Request request = chain.e;
        if (appId != null) {
            // Requests are immutable, so the header goes on a rebuilt copy.
            Request.Builder builder = new Request.Builder(request);
            builder.d("X-SBC-APPLICATION-ID", appId);
            request = builder.build();
        }
        return chain.a(request);
    }
}
