/*
 * Callback that receives a new auth token or an updated list of terms and conditions.
 */
package com.solvafen.core;

import com.solvafen.core.oauth.AuthToken;
import com.solvafen.core.terms.TermsAndConditions;

import java.util.List;

public interface Z5AuthorizationDelegate {
    void onAuthTokenUpdated(AuthToken token);
    void onTermsUpdated(List<TermsAndConditions> terms);
}
