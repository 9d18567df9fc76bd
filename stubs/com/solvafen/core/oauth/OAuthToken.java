// Stand-in for the com.solvafen sign-in SDK, which can't be had: the members the app calls, written
// from its callers (see the README).
package com.solvafen.core.oauth;

/** The token as the sign-in service issues it. */
public class OAuthToken extends AuthToken {

    public OAuthToken(String token, String refreshToken, Long tokenExp) {
        super(token, refreshToken, tokenExp);
    }
}
