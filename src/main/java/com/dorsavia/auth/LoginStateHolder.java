/*
 * Keeps one SignIn value behind the Property interface, starting from an empty string and false;
 * setValue simply replaces it.
 */
package com.dorsavia.auth;

import org.jetbrains.annotations.NotNull;

public final class LoginStateHolder implements app.property.Property<SignIn> {
    public SignIn state = new SignIn("", false);

    @NotNull
    @Override
    public SignIn getValue() {
        return state;
    }

    @Override
    public void setValue(@NotNull SignIn value) {
        state = value;
    }
}
