/*
 * Stamps every outgoing OkHttp request with the X-SBC-APPLICATION-MODULE header, using the value
 * fixed when the interceptor is built.
 */
package com.dorsavia.core.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the application module header to every request.
 */
public final class ApplicationModuleInterceptor implements Interceptor {

    public final String applicationModule;

    public ApplicationModuleInterceptor(String applicationModule) {
        this.applicationModule = applicationModule;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // header() replaces any value already set under that name, so the request carries one
        // copy; the rebuilt request, not the original, is what goes down the chain.
        return chain.proceed(chain
                .request()
                .newBuilder()
                .header("X-SBC-APPLICATION-MODULE", applicationModule)
                .build());
    }
}
