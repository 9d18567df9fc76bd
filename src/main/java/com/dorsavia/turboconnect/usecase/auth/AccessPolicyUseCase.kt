/*
 * Decides whether a policy grants access using the policy id lists held by the repository. It also
 * loads those lists, either from cache or from downloaded JSON, each time passing the device's SDK
 * version.
 */
package com.dorsavia.turboconnect.usecase.auth

import com.dorsavia.turboconnect.auth.AccessPolicyAuthenticator
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.providers.DeviceInfoProvider
import com.dorsavia.turboconnect.repository.AccessPolicyRepository
import kotlinx.serialization.json.JsonObject

internal class AccessPolicyUseCase(
    private val accessPolicyRepository: AccessPolicyRepository,
    private val deviceInfoProvider: DeviceInfoProvider,
) : AccessPolicyAuthenticator {
    override fun isAllowed(policy: Policy?): Boolean {
        // A null policy is always denied.
        if(policy == null) return false
        val allPolicies = accessPolicyRepository.allKnownPolicyKeys.get()
        // If the known keys have not been loaded, this falls back to false, which marks the policy
        // as unknown.
        val isPolicyKnown = allPolicies?.contains(policy.id) ?: false
        // This evaluates as (in allowed list ?: false) || !isPolicyKnown, so an unknown id is
        // allowed. For example, an id that is missing from the known keys, or any id while the
        // known keys are still null, returns true even if the allowed list is null.
        return accessPolicyRepository.allowedAccessPolicies.get()
            ?.any { it == policy.id } ?: false || !isPolicyKnown
    }

    suspend fun loadCachedAccessPolicies() {
        val deviceInfo = deviceInfoProvider.getDeviceInfo()
        accessPolicyRepository.loadCachedAccessPolicies(deviceInfo.sdkVersion)
    }

    suspend fun loadDownloadedAccessPolicies(accessPolicies: JsonObject) {
        val deviceInfo = deviceInfoProvider.getDeviceInfo()
        accessPolicyRepository.loadDownloadedAccessPolicies(deviceInfo.sdkVersion, accessPolicies)
    }
}
