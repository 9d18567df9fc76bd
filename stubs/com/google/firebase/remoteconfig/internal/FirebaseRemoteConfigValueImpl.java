/* Stand-in for Firebase Remote Config's value (see FirebaseRemoteConfig): the text and where it came from. */
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

public class FirebaseRemoteConfigValueImpl implements FirebaseRemoteConfigValue {

    private final String value;

    // source: 0 static (no value), 1 default, 2 remote.
    public FirebaseRemoteConfigValueImpl(String value, int source) {
        this.value = value;
    }

    @Override
    public String asString() {
        return value;
    }
}
