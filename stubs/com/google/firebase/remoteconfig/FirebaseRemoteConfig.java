/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served). It keeps the
 * default and the activated values in memory, and fetches the config template, a JSON document
 * {"entries": {key: value, ...}}, from the address that the system property "firebase.remoteconfig.url"
 * names (the stand-in server of stubs/standin on this machine). Without that setting a fetch finds nothing
 * new. Only the members that the app calls.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONObject;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    public final Executor executor;
    public final ConfigCacheClient defaultConfigsCache = new ConfigCacheClient();
    public final ConfigCacheClient activatedConfigsCache = new ConfigCacheClient();
    public final ConfigGetParameterHandler getHandler =
            new ConfigGetParameterHandler(activatedConfigsCache, defaultConfigsCache);

    private final String templateUrl;
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private volatile long lastFetchMillis;

    public FirebaseRemoteConfig(Executor executor, String templateUrl) {
        this.executor = executor;
        this.templateUrl = templateUrl;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(
                    Executors.newSingleThreadExecutor(), System.getProperty("firebase.remoteconfig.url"));
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings configSettings) {
        return Tasks.call(executor, () -> {
            settings = configSettings;
            return null;
        });
    }

    /** Fetches the template unless the last fetch is younger than the minimum interval; true when the activated values changed. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(executor, () -> {
            long now = System.currentTimeMillis();
            long minimumIntervalMillis = settings.getMinimumFetchIntervalInSeconds() * 1000L;
            if (templateUrl == null || (lastFetchMillis != 0L && now - lastFetchMillis < minimumIntervalMillis)) {
                return false;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(templateUrl).openConnection();
            String body;
            try (InputStream in = connection.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
            lastFetchMillis = now;
            JSONObject entries = new JSONObject(body).optJSONObject("entries");
            if (entries == null) {
                entries = new JSONObject();
            }
            ConfigContainer active = activatedConfigsCache.getBlocking();
            if (active != null && active.getConfigs().toString().equals(entries.toString())) {
                return false;
            }
            activatedConfigsCache.put(new ConfigContainer(entries, new Date(now), new JSONArray(), new JSONObject()));
            return true;
        });
    }
}
