/*
 * Exposes remote configuration values as coroutine flows by reading Firebase Remote Config's
 * activated and default caches directly through its internal handler. The constructor sets a
 * one-hour minimum fetch interval, fills the default cache from the key enums, and emits on a
 * replay-one trigger flow. Each observe method recomputes its value from the caches whenever that
 * trigger fires, and it drops repeated values. fetch pulls and activates new values, and it fires
 * the trigger only when activation changed something. A separate role list, set through
 * setOverride, gates feature flags, and those flags also recompute when that list changes.
 */
package com.dorsavia.android

import android.util.Log
import com.dorsavia.android.utils.DataSourceHolder
import com.dorsavia.android.utils.poll
import com.dorsavia.core.logging.log
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.google.firebase.remoteconfig.internal.FirebaseRemoteConfigValueImpl
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class FirebaseRemoteConfigImpl(
    private val dispatchers: DataSourceHolder,
    internal val firebaseRemoteConfig: FirebaseRemoteConfig,
) : RemoteConfig {
    /**
     * Holds the role names from setOverride. It starts empty, so every role check is false until
     * an override is set.
     */
    private val valuesState: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
    /**
     * Recompute trigger shared by all observers. Because it replays one value, a collector that
     * subscribes late gets the last signal at once and computes the current values instead of
     * waiting for the next fetch.
     */
    private val updateEvents = MutableSharedFlow<Unit>(replay = 1)

    init {
        val configSettingsBuilder = FirebaseRemoteConfigSettings.Builder()
        configSettingsBuilder.setMinimumFetchIntervalInSeconds(3600L) // seconds 1 hour
        val configSettings: FirebaseRemoteConfigSettings = configSettingsBuilder.build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)

        // Defaults from all three key families go into one map keyed by remote key. If two enums
        // share a key, the later family wins, so Long defaults overwrite Double defaults, which
        // overwrite Boolean defaults.
        val map = mutableMapOf<String, Any>()

        enumValues<RemoteConfig.BooleanConfigKey>().forEach {
            map[it.remoteConfigKey] = it.defaultValue
        }

        enumValues<RemoteConfig.DoubleConfigKey>().forEach {
            map[it.remoteConfigKey] = it.defaultValue
        }

        enumValues<RemoteConfig.LongConfigKey>().forEach {
            map[it.remoteConfigKey] = it.defaultValue
        }

        // Every default becomes a string; for example true becomes "true" and 0.5 becomes "0.5".
        // The Long and Double observers later parse these back with JSONObject.getLong and
        // getDouble, which accept numeric strings.
        val defaultsMap = HashMap<String, String>()
        map.mapValuesTo(defaultsMap) {
            when (it.value) {
                is ByteArray -> String(it.value as ByteArray)
                else -> it.value.toString()
            }
        }

        // The defaults are wrapped in a container stamped with the defaults fetch time and then
        // written straight into the default cache. If building the JSON fails, nothing is written,
        // and observers fall back to false, 0 or 0.0.
        val defaults: ConfigContainer? = try {
            ConfigContainer(JSONObject(defaultsMap as Map<*, *>), ConfigContainer.DEFAULTS_FETCH_TIME, JSONArray(), JSONObject())
        } catch (e: JSONException) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
            Tasks.forResult(null)
            null
        }

        defaults?.let {
            firebaseRemoteConfig.defaultConfigsCache.put(it)
        }
        // Sends the first signal so that observers emit a value as soon as they are collected,
        // even before any fetch.
        updateEvents.tryEmit(Unit)
    }

    /**
     * Read-only view of the role list; it emits whenever setOverride stores a list that differs
     * from the current one.
     */
    override fun getUpdates(): StateFlow<List<String>> = valuesState.asStateFlow()

    /**
     * Hands the shared trigger flow and this instance to RemoteConfigValuesFlow.
     */
    override fun getConfig(): RemoteConfigValuesFlow = RemoteConfigValuesFlow(updateEvents, this)

    /**
     * Maps each trigger to a Boolean. An active value counts only when it matches the handler's
     * true or false pattern, and in that case the listeners are called with the active container.
     * An active value that matches neither pattern falls through to the default.
     */
    override fun observeBooleanConfig(booleanValue: RemoteConfig.BooleanConfigKey): Flow<Boolean> =
        updateEvents.map {
            val key = booleanValue.remoteConfigKey
            val handler = firebaseRemoteConfig.getHandler
            val activeConfigs = handler.activatedConfigsCache

            // We will firstly check for a new active value
            val activeValue = ConfigGetParameterHandler.getStringFromCache(activeConfigs, key)
            val falsePattern: Pattern = ConfigGetParameterHandler.FALSE_REGEX
            val truePattern: Pattern = ConfigGetParameterHandler.TRUE_REGEX

            when {
                activeValue != null && truePattern.matcher(activeValue).matches() -> {
                    handler.callListeners(key, ConfigGetParameterHandler.getConfigsFromCache(activeConfigs))
                    true
                }
                activeValue != null && falsePattern.matcher(activeValue).matches() -> {
                    handler.callListeners(key, ConfigGetParameterHandler.getConfigsFromCache(activeConfigs))
                    false
                }
                else -> {
                    // We will fall back to a default if is was not present in active values
                    val defaultValue = ConfigGetParameterHandler.getStringFromCache(handler.defaultConfigsCache, key)
                    // Default lookup: a missing default, or one that matches neither pattern,
                    // yields false and logs the key as missing. Downstream, an unparseable value
                    // therefore looks the same as false.
                    when {
                        defaultValue == null -> false.also { ConfigGetParameterHandler.logParameterValueDoesNotExist(key, "Boolean") }
                        truePattern.matcher(defaultValue).matches() -> true
                        falsePattern.matcher(defaultValue).matches() -> false
                        else -> false.also { ConfigGetParameterHandler.logParameterValueDoesNotExist(key, "Boolean") }
                    }
                }
            }
        }.distinctUntilChanged()

    /**
     * Combining with the role state recomputes the flag on config updates and also on role
     * overrides. For example, a flag value "admin, beta" turns true after setOverride("beta")
     * without any fetch.
     */
    override fun observeFeature(feature: RemoteConfig.FeatureFlag): Flow<Boolean> {
        return combine(valuesState, updateEvents) { _, _ ->
            val handler = firebaseRemoteConfig.getHandler
            val activeConfigs = handler.activatedConfigsCache
            var roles = ConfigGetParameterHandler.getStringFromCache(activeConfigs, feature.featureKey)
            if (roles != null) {
                handler.callListeners(feature.featureKey, ConfigGetParameterHandler.getConfigsFromCache(activeConfigs))
            } else {
                // A flag with no active or default value logs the key as missing and is then
                // evaluated as an empty string.
                roles = ConfigGetParameterHandler.getStringFromCache(handler.defaultConfigsCache, feature.featureKey) ?: run {
                    ConfigGetParameterHandler.logParameterValueDoesNotExist(feature.featureKey, "String")
                    ""
                }
            }
            roles.hasAnyRole()
        }.distinctUntilChanged()
    }

    /**
     * Unlike the Boolean path, this reads the whole active JSON object and lets getLong both find
     * and parse the key. A missing key or a non-numeric value throws JSONException, which becomes
     * null, so the default is tried next and 0 is the last resort.
     */
    override fun observeLongConfig(longConfig: RemoteConfig.LongConfigKey): Flow<Long> =
        updateEvents.map {
            val key = longConfig.remoteConfigKey
            val handler = firebaseRemoteConfig.getHandler
            val activeConfigs = handler.activatedConfigsCache

            val activeValue: Long? = ConfigGetParameterHandler.getConfigsFromCache(activeConfigs)?.let {
                try {
                    it.configs.getLong(key)
                } catch (e: JSONException) {
                    null
                }
            }
            // Listeners are called only when the active cache supplies the value, never on default
            // fallback.
            if (activeValue != null) {
                handler.callListeners(key, ConfigGetParameterHandler.getConfigsFromCache(activeConfigs))
                activeValue
            } else {
                val defaultValue: Long? = ConfigGetParameterHandler.getConfigsFromCache(handler.defaultConfigsCache)?.let {
                    try {
                        it.configs.getLong(key)
                    } catch (e: JSONException) {
                        null
                    }
                }
                defaultValue ?: run {
                    ConfigGetParameterHandler.logParameterValueDoesNotExist(key, "Long")
                    0L
                }
            }
        }.distinctUntilChanged()

    /**
     * Uses the same lookup order as observeLongConfig, with getDouble: the active value, then the
     * default, then 0.0 with a missing-parameter log. distinctUntilChanged stops repeated triggers
     * from re-emitting an unchanged number.
     */
    override fun observeDoubleConfig(doubleConfig: RemoteConfig.DoubleConfigKey): Flow<Double> =
        updateEvents.map {
            val key = doubleConfig.remoteConfigKey
            val handler = firebaseRemoteConfig.getHandler
            val activeConfigs = handler.activatedConfigsCache

            val activeValue: Double? = ConfigGetParameterHandler.getConfigsFromCache(activeConfigs)?.let {
                try {
                    it.configs.getDouble(key)
                } catch (e: JSONException) {
                    null
                }
            }
            if (activeValue != null) {
                handler.callListeners(key, ConfigGetParameterHandler.getConfigsFromCache(activeConfigs))
                activeValue
            } else {
                val defaultValue: Double? = ConfigGetParameterHandler.getConfigsFromCache(handler.defaultConfigsCache)?.let {
                    try {
                        it.configs.getDouble(key)
                    } catch (e: JSONException) {
                        null
                    }
                }
                defaultValue ?: run {
                    ConfigGetParameterHandler.logParameterValueDoesNotExist(key, "Double")
                    0.0
                }
            }
        }.distinctUntilChanged()

    /**
     * Runs on the IO dispatcher from dispatchers.source and hands fetchConfig to poll with 3600,
     * the same value as the minimum fetch interval set in the constructor.
     */
    override suspend fun fetch() {
        withContext(dispatchers.source.ioDispatcher) { poll(3600L) { fetchConfig() } }
    }

    /**
     * Makes one fetch attempt. Failures other than cancellation are logged and swallowed so the
     * caller keeps going, and the current values are logged afterwards in every case.
     */
    private suspend fun fetchConfig() {
        try {
            // await suspends until the task completes and returns true only when activation
            // replaced the active values. Emitting only then avoids waking every observer when
            // nothing changed.
            val updated: Boolean = firebaseRemoteConfig.fetchAndActivate().await()
            log(
                "Firebase Remote Config params fetched",
                mapOf("wasUpdated" to updated.toString()),
            )
            if (updated) {
                updateEvents.emit(Unit)
            }
        } catch (canceled: CancellationException) {
            log("Firebase Remote Config Canceled", throwable = canceled)
            throw canceled
        } catch (ex: Exception) {
            log("Firebase Remote Config Fetch Failed", throwable = ex)
        }

        log(
            "Firebase remote config current values",
            mapOf("values" to collectValues(firebaseRemoteConfig).toString()),
        )
    }

    /**
     * Builds one entry per key known to either cache, preferring the active string, then the
     * default, then an empty string. These cases are tagged 2, 1 and 0 respectively, and the role
     * check uses the roles current at call time.
     */
    internal fun collectValues(remoteConfig: FirebaseRemoteConfig): ArrayList<RemoteConfigValue> {
        val handler = remoteConfig.getHandler
        val activeConfigs = handler.activatedConfigsCache
        val defaultConfigs = handler.defaultConfigsCache

        // Uses a set so that a key present in both caches is listed once.
        val keys = HashSet<String>()
        keys.addAll(ConfigGetParameterHandler.getKeysFromCache(activeConfigs))
        keys.addAll(ConfigGetParameterHandler.getKeysFromCache(defaultConfigs))

        val values = HashMap<String, FirebaseRemoteConfigValue>()
        for (key in keys) {
            val activeValue = ConfigGetParameterHandler.getStringFromCache(activeConfigs, key)
            values[key] = if (activeValue != null) {
                handler.callListeners(key, ConfigGetParameterHandler.getConfigsFromCache(activeConfigs))
                FirebaseRemoteConfigValueImpl(activeValue, 2)
            } else {
                val defaultValue = ConfigGetParameterHandler.getStringFromCache(defaultConfigs, key)
                if (defaultValue != null) {
                    FirebaseRemoteConfigValueImpl(defaultValue, 1)
                } else {
                    ConfigGetParameterHandler.logParameterValueDoesNotExist(key, "FirebaseRemoteConfigValue")
                    FirebaseRemoteConfigValueImpl("", 0)
                }
            }
        }

        // The result follows HashMap iteration order and is not sorted.
        return values.mapTo(ArrayList(values.size)) { (key, value) ->
            RemoteConfigValue(
                key = key,
                rawValue = value.asString(),
                userHasRoles = value.asString().hasAnyRole(),
            )
        }
    }

    // True when any of the comma separated entries is one of the current roles.
    private fun String.hasAnyRole(): Boolean =
        split(",")
            .map { it.trim() }
            .any { valuesState.value.contains(it) }

    /**
     * Replaces the role list with the trimmed comma-separated entries; for example "admin, beta "
     * becomes ["admin", "beta"]. StateFlow emits only when the new list differs from the old one,
     * and among the observe methods only observeFeature reacts to it.
     */
    override fun setOverride(roles: String) {
        valuesState.apply {
            value = roles.split(",")
                .map { it.trim() }
        }
    }
}
