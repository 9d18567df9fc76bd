/*
 * Receives token and terms callbacks from the Z5AuthorizationDelegate interface and turns each
 * token update into an Authorized or Unauthorized value in authStateFlow. A null token first
 * clears the profile keys from the session's encrypted preferences and pushes the reloaded profile
 * into its profile state, so observers see the cleared profile before the state changes. Terms
 * updates are only logged.
 */
package com.dorsavia.auth;

import com.dorsavia.core.logging.Logger;
import com.solvafen.core.Z5AuthorizationDelegate;
import com.solvafen.core.oauth.AuthToken;
import com.solvafen.core.terms.TermsAndConditions;

import java.util.List;

import android.content.SharedPreferences;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.Nullable;

public final class AuthDelegate implements Z5AuthorizationDelegate {
    public final ProfileStore session;
    public final MutableStateFlow<AuthState> authStateFlow;

    public AuthDelegate(ProfileStore profileStore) {
        session = profileStore;
        // Starts as null, so collectors see no AuthState until the first token callback arrives.
        authStateFlow = StateFlowKt.MutableStateFlow(null);
    }

    @Override
    public void onAuthTokenUpdated(@Nullable AuthToken token) {
        if (token == null) {
            // Without a token the stored profile is dropped and the profile flow refreshed.
            ProfileStore profileStore = session;
            SharedPreferences.Editor editor = profileStore.getEncryptedPrefs().getPrefs().edit();
            // Only the keys listed here are cleared; any other preference stored in the same file
            // survives sign-out.
            editor.remove("userId");
            editor.remove("uuid");
            editor.remove("userEmail");
            editor.remove("firstName");
            editor.remove("lastName");
            editor.remove("height");
            editor.remove("weight");
            editor.remove("gender");
            editor.remove("units");
            // apply writes asynchronously; the in-memory preferences already reflect the removals
            // when loadProfile reads them.
            editor.apply();
            profileStore.getProfileState().setValue(profileStore.loadProfile());
        }
        String strToken = token != null ? token.getToken() : null;
        // A non-null token whose string is null also yields Unauthorized, but unlike a null token
        // it leaves the stored profile in place.
        AuthState authState = (strToken == null) ? AuthState.Unauthorized : AuthState.Authorized;
        authStateFlow.setValue(authState);
    }

    @Override
    public void onTermsUpdated(@Nullable List<TermsAndConditions> list) {
        Logger.log(this, "Terms and Conditions updated");
    }
}
