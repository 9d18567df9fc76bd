package com.dorsavia.auth;

import com.dorsavia.core.logging.Logger;
import com.solvafen.core.Z5AuthorizationDelegate;
import com.solvafen.core.oauth.AuthToken;
import com.solvafen.core.terms.TermsAndConditions;

import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.j0_2;

import org.jetbrains.annotations.Nullable;

/**
 * Receives token and terms callbacks from the Zone5 client and mirrors them into local profile
 * storage and an auth state flow.
 */
public final class AuthDelegate implements Z5AuthorizationDelegate {
    public final ProfileStore session;
    public final MutableStateFlow authStateFlow;

    public AuthDelegate(ProfileStore profileStore) {
        session = profileStore;
        // Starts at null, so collectors see no state until the first token callback.
        authStateFlow = j0_2.a(null);
    }

    @Override
    public void onAuthTokenUpdated(@Nullable AuthToken token) {
        if (token == null) {
            // Without a token the stored profile is dropped and the profile flow refreshed.
            ProfileStore profileStore = session;
            m2.a_2.a_3 editor = (m2.a_2.a_3) profileStore.preferences.sharedPreferences.edit();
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
            // when currentProfile reads them.
            editor.apply();
            // Republishes after the removals so observers see the cleared profile rather than the
            // stale one.
            profileStore.profileFlow.setValue(profileStore.currentProfile());
        }
        String strToken = token != null ? token.getToken() : null;
        AuthState authState = (strToken == null) ? AuthState.Unauthorized : AuthState.Authorized;
        authStateFlow.setValue(authState);
    }

    @Override
    public void onTermsUpdated(@Nullable List<TermsAndConditions> list) {
        // 30 marks the trailing optional arguments as defaults.
        Logger.log(this, "Terms and Conditions updated", null, null, null, null, 30);
    }
}
