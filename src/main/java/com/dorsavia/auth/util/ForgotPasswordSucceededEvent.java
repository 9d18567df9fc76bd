/*
 * Analytics event logged as forgot_password_succeeded. Its bundle holds only event_category auth,
 * and no field varies, so the shared INSTANCE can be reused.
 */
package com.dorsavia.auth.util;

import android.os.Bundle;

import androidx.annotation.NonNull;

import analytics.event.AnalyticsEvent;
import kotlin.Pair;
import androidx.core.os.BundleKt;

public final class ForgotPasswordSucceededEvent extends AnalyticsEvent {
    public static final ForgotPasswordSucceededEvent INSTANCE = new ForgotPasswordSucceededEvent();

    public ForgotPasswordSucceededEvent() {
        super("forgot_password_succeeded");
    }

    @Override
    @NonNull
    public final Bundle toBundle() {
        return BundleKt.bundleOf(
                new Pair<>("event_category", "auth")
        );
    }
}
