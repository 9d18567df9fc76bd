// Stand-in for the com.solvafen sign-in SDK, which can't be had: the members the app calls, written
// from its callers (see the README).
package com.solvafen.core.users;

import com.solvafen.core.oauth.OAuthToken;

/** The answer to a sign-in or token refresh: the new token, its refresh token and expiry. */
public class LoginResponse {

    private String token;
    private String refresh;
    private Long tokenExp;

    public String getToken() {
        return token;
    }

    public OAuthToken getOAuthToken() {
        return new OAuthToken(token, refresh, tokenExp);
    }
}
