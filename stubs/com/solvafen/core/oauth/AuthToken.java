// Stand-in for the com.solvafen sign-in SDK, which can't be had: the members the app calls, written
// from its callers (see the README).
package com.solvafen.core.oauth;

/** A bearer token with its refresh token and expiry (epoch milliseconds); any of them may be null. */
public class AuthToken {

    private String token;
    private String refreshToken;
    private Long tokenExp;

    public AuthToken() {
    }

    public AuthToken(String token, String refreshToken, Long tokenExp) {
        this.token = token;
        this.refreshToken = refreshToken;
        this.tokenExp = tokenExp;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Long getTokenExp() {
        return tokenExp;
    }
}
