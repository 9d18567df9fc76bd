/*
 * Shared OkHttp interceptor that reads the mutable static applicationId afresh on each request, so
 * changing that field affects every later call that passes through INSTANCE.
 */
package com.dorsavia.android.di;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor that adds the application ID, when one is set, as a header to HTTP requests.
 */
public final class ApplicationIdInterceptor implements Interceptor {

    public static String applicationId;

    public static final ApplicationIdInterceptor INSTANCE = new ApplicationIdInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain interceptorChain) throws IOException {
        Interceptor.Chain chain = interceptorChain;
        // Read once into a local so the null check and the header use the same value even if the
        // static field changes mid-call.
        String appId = applicationId;
        Request request = chain.request();
        if (appId != null) {
            Request.Builder builder = new Request.Builder(request);
            builder.header("X-SBC-APPLICATION-ID", appId);
            request = builder.build();
        }
        return chain.proceed(request);
    }
}
