/*
 * Analytics event logged as signin_succeeded whose bundle always holds just event_category auth.
 * It has no state, so the shared INSTANCE can be reused for each sign-in.
 */
package com.dorsavia.auth.util;

import android.os.Bundle;

import androidx.annotation.NonNull;

import analytics.event.AnalyticsEvent;
import kotlin.Pair;
import androidx.core.os.BundleKt;

public final class SigninSucceededEvent extends AnalyticsEvent {
    public static final SigninSucceededEvent INSTANCE = new SigninSucceededEvent();

    public SigninSucceededEvent() {
        super("signin_succeeded");
    }

    @Override
    @NonNull
    public final Bundle toBundle() {
        return BundleKt.bundleOf(
                new Pair<String, String>("event_category", "auth")
        );
    }
}
