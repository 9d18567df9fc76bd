/*
 * Keeps one ForgotPassword value behind the Property interface; it starts as one built from an
 * empty string, and setValue replaces it without checks.
 */
package com.dorsavia.auth;

import org.jetbrains.annotations.NotNull;

public final class AuthStateHolder implements app.property.Property<ForgotPassword> {
    public ForgotPassword state = new ForgotPassword("");

    @NotNull
    @Override
    public ForgotPassword getValue() {
        return state;
    }

    @Override
    public void setValue(@NotNull ForgotPassword value) {
        state = value;
    }
}
