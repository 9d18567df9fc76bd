// Stand-in for the com.solvafen sign-in SDK, which can't be had: the members the app calls, written
// from its callers (see the README).
package com.solvafen.core.users;

import java.util.List;

/** The body of the email and password sign-in request. */
public class LoginRequest {

    private final String username;
    private final String password;
    private final String clientId;
    private final String clientSecret;
    private List<String> accept;

    public LoginRequest(String username, String password, String clientId, String clientSecret) {
        this.username = username;
        this.password = password;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public String getUsername() {
        return username;
    }

    /** The terms the user accepts with this sign-in. */
    public List<String> getAccept() {
        return accept;
    }

    public void setAccept(List<String> accept) {
        this.accept = accept;
    }
}
