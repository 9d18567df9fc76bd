/*
 * Analytics event logged as user_signed_out that records the code passed to its constructor.
 * equals and hashCode use only that code, so two events with the same code are equal and hash
 * alike.
 */
package com.dorsavia.auth.util;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.event.AnalyticsEvent;
import kotlin.Pair;
import androidx.core.os.BundleKt;

public final class SignOutAnalyticsEvent extends AnalyticsEvent {
    public final int errorCode;

    public SignOutAnalyticsEvent(int code) {
        super("user_signed_out");
        this.errorCode = code;
    }

    @Override
    @NonNull
    public final Bundle toBundle() {
        // The code is sent as a string and is the only parameter; for example, code 0 gives
        // error_code "0".
        return BundleKt.bundleOf(
                new Pair<String, String>("error_code", String.valueOf(this.errorCode))
        );
    }

    @Override
    @NonNull
    public final String toString() {
        return "SignOutAnalyticsEvent(code=" + this.errorCode + ')';
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.errorCode);
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof SignOutAnalyticsEvent)) return false;
        SignOutAnalyticsEvent event = (SignOutAnalyticsEvent) other;
        return this.errorCode == event.errorCode;
    }
}
