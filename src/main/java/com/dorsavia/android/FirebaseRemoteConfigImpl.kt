package com.dorsavia.android

import android.util.Log
import com.dorsavia.android.utils.DataSourceHolder
import com.dorsavia.android.utils.pollLoop
import com.dorsavia.core.logging.log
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
    private val firebaseRemoteConfig: z6.b_2,
) : RemoteConfig {
    private val valuesState: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
    /**
     * Replay of 1 lets every observer started after init, or after a fetch, compute a value at
     * once instead of waiting for the next update.
     */
    private val updateEvents = MutableSharedFlow<Unit>(replay = 1)

    init {
        val configSettingsBuilder = z6.g_2.a_2()
        // The fetch interval is 3600 seconds, the same period as the poll loop in loopAndUpdate.
        configSettingsBuilder.b = 3600L // seconds 1 hour
        val configSettings: z6.g_2 = z6.g_2(configSettingsBuilder)
        d5.l_2.c(firebaseRemoteConfig.b, m3.e_2(1, firebaseRemoteConfig, configSettings))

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

        // All defaults are stored as strings, so booleans and numbers are read back by pattern
        // matching or JSON parsing rather than by type.
        val defaultsMap = HashMap<String, String>()
        map.mapValuesTo(defaultsMap) {
            when (it.value) {
                is ByteArray -> String(it.value as ByteArray)
                else -> it.value.toString()
            }
        }

        // If the map cannot become JSON, no defaults are set and every lookup falls back to false,
        // 0 or "".
        val defaults: a7.e_2? = try {
            a7.e_2(JSONObject(defaultsMap as Map<*, *>), a7.e_2.f, JSONArray(), JSONObject())
        } catch (e: JSONException) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
            d5.l_2.d(null)
            null
        }

        defaults?.let {
            firebaseRemoteConfig.e.c(it).l(androidx.compose.animation.b_2())
        }
        // Emitted after the defaults are set so the first replayed event reads a config that
        // already holds them.
        updateEvents.tryEmit(Unit)
    }

    override fun getUpdates(): StateFlow<List<String>> = valuesState.asStateFlow()

    override fun getConfig(): RemoteConfigValuesFlow = RemoteConfigValuesFlow(updateEvents, this)

    override fun observeBooleanConfig(booleanValue: RemoteConfig.BooleanConfigKey): Flow<Boolean> =
        updateEvents.map {
            val key = booleanValue.remoteConfigKey
            val handler = firebaseRemoteConfig.g
            val activeConfigs = handler.c

            // We will firstly check for a new active value
            val activeValue = a7.j_2.d(activeConfigs, key)
            val falsePattern: Pattern = a7.j_2.f
            val truePattern: Pattern = a7.j_2.e

            when {
                activeValue != null && truePattern.matcher(activeValue).matches() -> {
                    handler.a(a7.j_2.b(activeConfigs), key)
                    true
                }
                activeValue != null && falsePattern.matcher(activeValue).matches() -> {
                    handler.a(a7.j_2.b(activeConfigs), key)
                    false
                }
                else -> {
                    // We will fall back to a default if is was not present in active values
                    val defaultValue = a7.j_2.d(handler.d, key)
                    // An active value matching neither pattern also falls through here, so an
                    // unparsable remote value yields the default instead of false.
                    when {
                        defaultValue == null -> false.also { a7.j_2.e(key, "Boolean") }
                        truePattern.matcher(defaultValue).matches() -> true
                        falsePattern.matcher(defaultValue).matches() -> false
                        else -> false.also { a7.j_2.e(key, "Boolean") }
                    }
                }
            }
        }.distinctUntilChanged()

    override fun observeFeature(feature: RemoteConfig.FeatureFlag): Flow<Boolean> {
        // Re-evaluates on both a role change from setOverride and a config update, so a flag flips
        // when either the roles or the fetched values change.
        return combine(valuesState, updateEvents) { _, _ ->
            val handler = firebaseRemoteConfig.g
            val activeConfigs = handler.c
            var roles = a7.j_2.d(activeConfigs, feature.featureKey)
            if (roles != null) {
                handler.a(a7.j_2.b(activeConfigs), feature.featureKey)
            } else {
                roles = a7.j_2.d(handler.d, feature.featureKey) ?: run {
                    a7.j_2.e(feature.featureKey, "String")
                    ""
                }
            }
            // An empty roles string yields one entry "", which only matches when an override left
            // "" in the current roles.
            roles.hasAnyRole()
        }.distinctUntilChanged()
    }

    override fun observeLongConfig(longConfig: RemoteConfig.LongConfigKey): Flow<Long> =
        updateEvents.map {
            val key = longConfig.remoteConfigKey
            val handler = firebaseRemoteConfig.g
            val activeConfigs = handler.c

            // Reads the number from the active values' JSON; a missing or non-numeric key throws
            // JSONException, which is turned into null so the default is tried next.
            val activeValue: Long? = a7.j_2.b(activeConfigs)?.let {
                try {
                    it.b.getLong(key)
                } catch (e: JSONException) {
                    null
                }
            }
            if (activeValue != null) {
                handler.a(a7.j_2.b(activeConfigs), key)
                activeValue
            } else {
                val defaultValue: Long? = a7.j_2.b(handler.d)?.let {
                    try {
                        it.b.getLong(key)
                    } catch (e: JSONException) {
                        null
                    }
                }
                // With neither an active nor a default value the result is 0L, so an absent key
                // cannot be told apart from a configured 0.
                defaultValue ?: run {
                    a7.j_2.e(key, "Long")
                    0L
                }
            }
        }.distinctUntilChanged()

    override fun observeDoubleConfig(doubleConfig: RemoteConfig.DoubleConfigKey): Flow<Double> =
        updateEvents.map {
            val key = doubleConfig.remoteConfigKey
            val handler = firebaseRemoteConfig.g
            val activeConfigs = handler.c

            val activeValue: Double? = a7.j_2.b(activeConfigs)?.let {
                try {
                    it.b.getDouble(key)
                } catch (e: JSONException) {
                    null
                }
            }
            if (activeValue != null) {
                handler.a(a7.j_2.b(activeConfigs), key)
                activeValue
            } else {
                val defaultValue: Double? = a7.j_2.b(handler.d)?.let {
                    try {
                        it.b.getDouble(key)
                    } catch (e: JSONException) {
                        null
                    }
                }
                // Falls back to 0.0 in the same way when the key has no active or default value.
                defaultValue ?: run {
                    a7.j_2.e(key, "Double")
                    0.0
                }
            }
        }.distinctUntilChanged()

    override suspend fun fetch() {
        // Polls every 3600 on the data source dispatcher until the calling coroutine is cancelled.
        withContext(dispatchers.source.dispatcher, pollLoop(3600L) { fetchConfig() })
    }

    private suspend fun fetchConfig() {
        try {
            val updated: Boolean = firebaseRemoteConfig.a().await()
            log(
                "Firebase Remote Config params fetched",
                mapOf("wasUpdated" to updated.toString()),
            )
            // Only a real change triggers observers; a fetch with no new values emits nothing.
            if (updated) {
                updateEvents.emit(Unit)
            }
        } catch (canceled: CancellationException) {
            log("Firebase Remote Config Canceled", log = canceled)
        } catch (ex: Exception) {
            log("Firebase Remote Config Fetch Failed", log = ex)
        }

        log(
            "Firebase remote config current values",
            mapOf("values" to firebaseRemoteConfig.collectValues().toString()),
        )
    }

    private fun z6.b_2.collectValues(): ArrayList<RemoteConfigValue> {
        val handler = g
        val activeConfigs = handler.c
        val defaultConfigs = handler.d

        // Keys from both sources are merged in a set, so a key present in both is reported once,
        // with the active value taking priority.
        val keys = HashSet<String>()
        keys.addAll(a7.j_2.c(activeConfigs))
        keys.addAll(a7.j_2.c(defaultConfigs))

        val values = HashMap<String, z6.h_2>()
        for (key in keys) {
            val activeValue = a7.j_2.d(activeConfigs, key)
            values[key] = if (activeValue != null) {
                handler.a(a7.j_2.b(activeConfigs), key)
                a7.l_2(activeValue, 2)
            } else {
                val defaultValue = a7.j_2.d(defaultConfigs, key)
                if (defaultValue != null) {
                    a7.l_2(defaultValue, 1)
                } else {
                    a7.j_2.e(key, "FirebaseRemoteConfigValue")
                    a7.l_2("", 0)
                }
            }
        }

        return values.mapTo(ArrayList(values.size)) { (key, value) ->
            RemoteConfigValue(
                key = key,
                stringValue = value.a(),
                hasRole = value.a().hasAnyRole(),
            )
        }
    }

    // True when any of the comma separated entries is one of the current roles.
    private fun String.hasAnyRole(): Boolean =
        split(",")
            .map { it.trim() }
            .any { valuesState.value.contains(it) }

    override fun setOverride(roles: String) {
        valuesState.apply {
            // Blank input becomes a single "" role rather than an empty list, because split always
            // returns at least one element.
            value = roles.split(",")
                .map { it.trim() }
        }
    }
}
