// Stand-in for the com.solvafen sign-in SDK, which can't be had: the members the app calls, written
// from its callers (see the README).
package com.solvafen.core.users;

/** The body of the email and password sign-in request. */
public class LoginRequest {

    private final String username;
    private final String password;
    private final String clientId;
    private final String clientSecret;

    public LoginRequest(String username, String password, String clientId, String clientSecret) {
        this.username = username;
        this.password = password;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public String getUsername() {
        return username;
    }
}
