/*
 * Defines the analytics events for authentication failures. Every subclass is logged under the one
 * event name auth_error and is told apart by an error code and a description string. toBundle is
 * final, so each subclass reports the same two parameters: the code as a string under error_code
 * and the text under description. Two nested subclasses fix their description and the code 401 and
 * share an INSTANCE. The token refresh subclass takes its code from the caller and compares by
 * that code.
 */
package com.dorsavia.auth.util;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.event.AnalyticsEvent;
import kotlin.Pair;
import androidx.core.os.BundleKt;

public abstract class AuthErrorEvent extends AnalyticsEvent {
    public final int errorCode;
    public final String description;

    /**
     * The name argument becomes the description parameter, not the event name, which is always
     * auth_error.
     */
    public AuthErrorEvent(String name, int errorCode) {
        super("auth_error");
        this.errorCode = errorCode;
        this.description = name;
    }

    @Override
    @NonNull
    public final Bundle toBundle() {
        Pair<Integer, String> pair = new Pair<Integer, String>(
                errorCode,
                description
        );
        int errCode = pair.component1();
        String error = pair.component2();
        // For example, RefreshTokenFailureEvent(503) yields error_code "503" and description
        // "token_refresh_triggered".
        Bundle params = BundleKt.bundleOf(
                new Pair<String, String>("error_code", String.valueOf(errCode))
        );
        params.putString("description", error);
        return params;
    }

    public static final class GigyaAuthErrorEvent extends AuthErrorEvent {
        public static final GigyaAuthErrorEvent INSTANCE = new GigyaAuthErrorEvent();

        public GigyaAuthErrorEvent() {
            super("gigya", 401);
        }
    }

    public static final class CognitoAuthErrorEvent extends AuthErrorEvent {
        public static final CognitoAuthErrorEvent INSTANCE = new CognitoAuthErrorEvent();

        public CognitoAuthErrorEvent() {
            super("cognito", 401);
        }
    }

    public static final class RefreshTokenFailureEvent extends AuthErrorEvent {
        public final int errorCode;

        public RefreshTokenFailureEvent(int errorCode) {
            super("token_refresh_triggered", errorCode);
            this.errorCode = errorCode;
        }

        @Override
        @NonNull
        public final String toString() {
            return "RefreshTokenFailure(errorCode=" + this.errorCode + ')';
        }

        @Override
        public final int hashCode() {
            // equals and hashCode both use only errorCode, so equal events hash alike in sets and
            // maps.
            return Integer.hashCode(this.errorCode);
        }

        @Override
        public final boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof RefreshTokenFailureEvent)) {
                return false;
            } else {
                RefreshTokenFailureEvent that = (RefreshTokenFailureEvent) other;
                return this.errorCode == that.errorCode;
            }
        }
    }
}
