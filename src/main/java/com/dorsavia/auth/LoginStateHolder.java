package com.dorsavia.auth;

import org.jetbrains.annotations.NotNull;

/**
 * Mutable holder whose initial state is SignIn with an empty string and false.
 */
public final class LoginStateHolder implements s9.a_2 {
    public SignIn state = new SignIn("", false);

    @NotNull
    @Override
    public Object getValue() {
        return state;
    }

    @Override
    public void setValue(@NotNull Object value) {
        // Throws ClassCastException if given anything other than SignIn.
        state = (SignIn) value;
    }
}
