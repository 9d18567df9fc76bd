/* Stand-in for Firebase Remote Config's set of values (see FirebaseRemoteConfig). */
package com.google.firebase.remoteconfig.internal;

import java.util.Date;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps only the configs, while Firebase's container also keeps the fetch time.
 */
public class ConfigContainer {

    public static final Date DEFAULTS_FETCH_TIME = new Date(0L);

    private final JSONObject configs;

    public ConfigContainer(JSONObject configs, Date fetchTime, JSONArray abtExperiments, JSONObject personalizationMetadata) {
        this.configs = configs;
    }

    public JSONObject getConfigs() {
        return configs;
    }
}
