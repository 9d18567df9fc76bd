/*
 * Analytics event logged as create_account_succeeded. Its bundle always holds the single pair
 * event_category auth, and the shared INSTANCE serves because the event carries no data.
 */
package com.dorsavia.auth.util;

import android.os.Bundle;

import androidx.annotation.NonNull;

import analytics.event.AnalyticsEvent;
import kotlin.Pair;
import androidx.core.os.BundleKt;

public final class CreateAccountSucceededEvent extends AnalyticsEvent {
    public static final CreateAccountSucceededEvent INSTANCE = new CreateAccountSucceededEvent();

    public CreateAccountSucceededEvent() {
        super("create_account_succeeded");
    }

    @Override
    @NonNull
    public final Bundle toBundle() {
        return BundleKt.bundleOf(
                new Pair<String, String>("event_category", "auth")
        );
    }
}
