/*
 * Adapts the ILogger interface to the shared Logger: each method passes itself, a message, a small
 * map of string attributes and a severity. String.valueOf turns a null message, tag or path into
 * the text "null". The refresh-failure method also sends an analytics event through the AuthConfig
 * given at construction.
 */
package app.auth;

import com.dorsavia.auth.AuthConfig;
import com.dorsavia.auth.util.AuthErrorEvent;
import com.dorsavia.core.logging.LogSeverity;
import com.dorsavia.core.logging.Logger;
import com.solvafen.core.utils.ILogger;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class AuthLogger implements ILogger {

    public final AuthConfig authManager;

    public AuthLogger(final AuthConfig authManager) {
        super();

        this.authManager = authManager;
    }

    @Override
    public void e(final String tag, final String message) {
        Logger.log(this, String.valueOf(message), MapsKt.mapOf(TuplesKt.to("tag", String.valueOf(tag))), LogSeverity.ERROR, null, null);
    }

    @Override
    public void e(final String tag, final String message, final Exception exception) {
        Logger.log(this, String.valueOf(message), MapsKt.mapOf(TuplesKt.to("tag", String.valueOf(tag))), LogSeverity.ERROR, null, exception);
    }

    @Override
    public void d(final String tag, final String message) {
        Logger.log(this, String.valueOf(message), MapsKt.mapOf(TuplesKt.to("tag", String.valueOf(tag))), LogSeverity.DEBUG, null, null);
    }

    @Override
    public void httpError(
        final String tag, final String errorPath, final int errorCode, final String message
    ) {
        // The tag is not recorded here; the attributes are the path and the code as text, so code
        // 503 is stored as "503".
        Logger.log(this, String.valueOf(message), MapsKt.mapOf(
            new Pair<>("httpErrorPath", String.valueOf(errorPath)),
            new Pair<>("errorCode", String.valueOf(errorCode))
        ), LogSeverity.ERROR, null, null);
    }

    @Override
    public void i(final String tag, final String message) {
        Logger.log(this, String.valueOf(message), MapsKt.mapOf(TuplesKt.to("tag", String.valueOf(tag))), LogSeverity.INFO, null, null);
    }

    @Override
    public void refreshError(
        final String tag, final String nextStage, final int errorCode, final String errorDesc
    ) {
        // Logs a fixed heading with errorDesc on the next line; tag and nextStage are not
        // recorded, and only the code becomes an attribute.
        Logger.log(
            this,
            "Refresh Token Failure!\n" + errorDesc,
            MapsKt.mapOf(TuplesKt.to("errorCode", String.valueOf(errorCode))),
            LogSeverity.ERROR,
            null,
            null
        );

        // Runs after logging and carries the same code, so the log entry and the analytics event
        // share one error code.
        this.authManager.getAnalyticsConfig().onEvent(new AuthErrorEvent.RefreshTokenFailureEvent(errorCode));
    }

    @Override
    public void v(final String tag, final String message) {
        // Verbose output uses DEBUG, the same severity as d, so the two cannot be told apart by
        // severity.
        Logger.log(this, String.valueOf(message), MapsKt.mapOf(TuplesKt.to("tag", String.valueOf(tag))), LogSeverity.DEBUG, null, null);
    }

    @Override
    public void w(final String tag, final String message) {
        Logger.log(this, String.valueOf(message), MapsKt.mapOf(TuplesKt.to("tag", String.valueOf(tag))), LogSeverity.WARNING, null, null);
    }
}
