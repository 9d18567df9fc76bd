/*
 * Two sign-in states; AuthDelegate publishes Authorized only when a token string is present.
 */
package com.dorsavia.auth;

public enum AuthState {
    Unauthorized,
    Authorized
}
