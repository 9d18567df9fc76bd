/*
 * Holds a client id and secret fixed by the shared constructor; Default adds nothing and gives the
 * abstract class something concrete to instantiate.
 */
package com.dorsavia.auth;

public abstract class AuthConfig2 {
    public final String clientId;
    public final String clientSecret;

    public AuthConfig2() {
        this.clientId = "YOUR_CLIENT_ID";
        this.clientSecret = "YOUR_CLIENT_SECRET";
    }

    public static final class Default extends AuthConfig2 {
    }
}
