/*
 * Logs each HTTP call around chain.proceed. It logs the request before sending, logs an error with
 * the exception if sending throws, and after a reply logs a success or failure entry with status
 * code, elapsed milliseconds and body size. The response is returned as received, with its body
 * already buffered when it was measured.
 */
package com.dorsavia.core.network;

import com.dorsavia.core.logging.LogSeverity;
import com.dorsavia.core.logging.Logger;

import java.io.IOException;
import java.time.Instant;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.BufferedSource;

public final class LoggingInterceptor implements Interceptor {
    /**
     * The interceptor keeps no state, so one shared instance can serve every client.
     */
    public static final LoggingInterceptor INSTANCE = new LoggingInterceptor();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // With no request body the size is logged as the text "null"; a body of unknown length
        // reports -1.
        Logger.logWithParams(this,
                "Sending network request",
                MapsKt.mapOf(new Pair[]{
                        new Pair<>("url", String.valueOf(request.url())),
                        new Pair<>("method", request.method()),
                        new Pair<>("bodySizeBytes", String.valueOf(request.body() != null ? request.body().contentLength() : null))}),
                LogSeverity.INFO,
                "Network",
                null);
        long start = Instant.now().toEpochMilli();
        Response response;
        try {
            // Any exception, checked or not, is logged at ERROR and rethrown as is, so callers see
            // the same failure they would see without this interceptor.
            response = chain.proceed(request);
        } catch (Exception e) {
            Logger.log(this,
                    "Failed to send network request",
                    MapsKt.mapOf(new Pair[]{
                            new Pair<>("url", String.valueOf(request.url())),
                            new Pair<>("method", request.method())}),
                    LogSeverity.ERROR,
                    "Network",
                    e);
            throw e;
        }
        // This is taken before the body is buffered below, so responseTimeMs covers the wait for
        // the response head but not the body download.
        long stop = Instant.now().toEpochMilli();
        boolean responseSuccess = response.isSuccessful();
        String message = responseSuccess
                ? "Received successful network response"
                : "Received failure network response";
        LogSeverity severity = responseSuccess ? LogSeverity.INFO : LogSeverity.ERROR;
        Long bodySize = null;
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            // promisesBody is false for replies such as a HEAD response, so these fall back to the
            // declared length instead of being read.
            if (HttpHeaders.promisesBody(response)) {
                String contentEncoding = response.headers().get("Content-Encoding");
                // Plain and gzip bodies are measured through the buffered source, others by their declared length.
                if (contentEncoding == null || StringsKt.equals(contentEncoding, "identity", true) || StringsKt.equals(contentEncoding, "gzip", true)) {
                    BufferedSource source = responseBody.source();
                    // Requesting Long.MAX_VALUE pulls the whole body into the source's buffer, and
                    // the buffer's size is the byte count logged; the bytes stay buffered, so the
                    // caller can still read the full body.
                    source.request(Long.MAX_VALUE);
                    bodySize = source.getBuffer().size();
                } else {
                    // Other encodings are not read; contentLength is -1 when the length is
                    // unknown.
                    bodySize = responseBody.contentLength();
                }
            } else {
                bodySize = responseBody.contentLength();
            }
        }
        // The URL comes from response.request(), the request that produced this reply, which can
        // differ from the one logged before sending.
        Logger.logWithParams(this,
                message,
                MapsKt.mapOf(new Pair[]{
                        new Pair<>("url", String.valueOf(response.request().url())),
                        new Pair<>("code", String.valueOf(response.code())),
                        new Pair<>("responseTimeMs", String.valueOf(stop - start)),
                        new Pair<>("bodySizeBytes", String.valueOf(bodySize))}),
                severity,
                "Network",
                null);
        return response;
    }
}
