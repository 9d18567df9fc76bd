// Stand-in for the com.solvafen sign-in SDK, which can't be had: the members the app calls, written
// from its callers (see the README).
package com.solvafen.retrofit.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Sends the request as it is, with no decoration of its own. */
public class OkHttpClientInterceptor_NoDecorate implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
