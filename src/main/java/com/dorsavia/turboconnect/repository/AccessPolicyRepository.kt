/*
 * Derives two lists of policy keys, every key and the keys usable with a given SDK version, from
 * locally stored policies or from a downloaded JSON object mapping each key to a version string,
 * which is saved locally first. Both lists are published through atomic references, so readers see
 * null until one load has run.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.db.entity.AccessPolicy
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.repository.datasource.local.AccessPolicyLocalDataSource
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.typeOf
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer

class AccessPolicyRepository(
    private val accessPolicyLocalDataSource: AccessPolicyLocalDataSource,
    private val jsonSerializer: Json
) {

    val allowedAccessPolicies = AtomicReference<List<String>>()

    val allKnownPolicyKeys = AtomicReference<List<String>>()

    // Keeps policies whose every version part is numeric and not above the matching SDK version part.
    private fun getCompatiblePolicyKeys(sdkVersion: String, policies: List<AccessPolicy>): List<String> =
        policies
            .filter {
                try {
                    // A non-numeric SDK part throws here, and the catch below then rejects every
                    // policy.
                    val currentSdkVersionParts = sdkVersion.split(".").map { it.toInt() }
                    val policyVersionParts = it.version.split(".").map { it.toIntOrNull() ?: -1 }
                    policyVersionParts.withIndex().all { (index, value) ->
                        value != -1 && value <= currentSdkVersionParts[index]
                    }
                } catch (ex: Exception) {
                    Log.e(ex)
                    false
                }
            }
            .map { it.key }

    suspend fun loadCachedAccessPolicies(sdkVersion: String) {
        Log.i("Start cached access policies initialization")
        val policies = accessPolicyLocalDataSource.getAccessPolicies()
        allowedAccessPolicies.set(getCompatiblePolicyKeys(sdkVersion, policies))
        allKnownPolicyKeys.set(policies.map { it.key })
    }

    suspend fun loadDownloadedAccessPolicies(sdkVersion: String, accessPolicies: JsonObject) {
        Log.i("Start downloaded access policies initialization")
        // Each JSON value must decode to a string; otherwise the exception leaves the method
        // before anything is stored or published.
        val policies = accessPolicies.map { (key, value) ->
            AccessPolicy(
                key,
                jsonSerializer.decodeFromJsonElement(jsonSerializer.serializersModule.serializer(typeOf<String>()), value) as String
            )
        }
        accessPolicyLocalDataSource.insert(policies)
        allowedAccessPolicies.set(getCompatiblePolicyKeys(sdkVersion, policies))
        allKnownPolicyKeys.set(policies.map { it.key })
    }
}
