package com.dorsavia.auth;

import org.jetbrains.annotations.NotNull;

/**
 * Mutable holder whose initial state is ForgotPassword with an empty string.
 */
public final class AuthStateHolder implements s9.a_2 {
    public ForgotPassword state = new ForgotPassword("");

    @NotNull
    @Override
    public Object getValue() {
        return state;
    }

    @Override
    public void setValue(@NotNull Object value) {
        // Throws ClassCastException if given anything other than ForgotPassword.
        state = (ForgotPassword) value;
    }
}
