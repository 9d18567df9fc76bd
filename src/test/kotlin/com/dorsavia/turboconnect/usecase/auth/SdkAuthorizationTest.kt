/*
 * Checks three parts of SDK authorization on real repositories under Robolectric: building the
 * token authorizer, filtering the access policies the server sends by SDK version, and building
 * the certificate-pinned HTTP client for the auth service. The fields create one
 * AccessPolicyUseCase that stores policies through the accessPolicyDao of the SdkRepositories
 * database. The token repository and both DeviceInfoProvider instances share one token store, so
 * they all read the same stored tokens. Each test builds whatever else it needs from these fields.
 */
package com.dorsavia.turboconnect.usecase.auth

import com.dorsavia.turboconnect.R
import com.dorsavia.turboconnect.auth.AuthorizationManager
import com.dorsavia.turboconnect.bluetooth.unusedCore
import com.dorsavia.turboconnect.koin.XHeaderRequestInterceptor
import com.dorsavia.turboconnect.koin.certificatePinningOkHttpClient
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.model.auth.SdkCredentials
import com.dorsavia.turboconnect.providers.DeviceInfoProvider
import com.dorsavia.turboconnect.repository.AccessPolicyRepository
import com.dorsavia.turboconnect.repository.ApplicationIdRepository
import com.dorsavia.turboconnect.repository.SDKTokenRepository
import com.dorsavia.turboconnect.repository.SdkRepositories
import com.dorsavia.turboconnect.repository.datasource.local.AccessPolicyLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.ApplicationIdLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.TokenLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.ApplicationIdRemoteDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.SDKTokenRemoteDataSource
import com.dorsavia.turboconnect.util.getAuthCertificateFingerprint
import com.dorsavia.turboconnect.util.getAuthCertificateHostName
import com.dorsavia.turboconnect.util.getAuthJWTPublicKeyFile
import java.io.FileNotFoundException
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SdkAuthorizationTest {

    /**
     * The Robolectric application supplies the string resources, assets and SharedPreferences that
     * every collaborator below reads.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val repositories = SdkRepositories()
    /**
     * Mode 0 is Context.MODE_PRIVATE, and the "sdk-auth-test" file keeps this class's stored
     * tokens and application id apart from the preferences other test classes use.
     */
    private val preferences = app.getSharedPreferences("sdk-auth-test", 0)
    private val tokenStore = TokenLocalDataSource(preferences)
    /**
     * Policies are decoded with the default Json instance and persisted in the SDK database, so
     * loadDownloadedAccessPolicies and the gate in the policy test work on the same stored data.
     */
    private val policies = AccessPolicyUseCase(
        AccessPolicyRepository(AccessPolicyLocalDataSource(repositories.db.accessPolicyDao), Json),
        DeviceInfoProvider(
            "1.0", 1, tokenStore,
            ApplicationIdRepository(ApplicationIdRemoteDataSource(unusedCore()), ApplicationIdLocalDataSource(preferences)),
        ),
    )

    @Test
    fun sdkAuthorizationRefusesWithoutTheTokenSigningKey() {
        // The app id and secret come from string resources, so they are the credentials the built
        // app would carry.
        val tokens = SDKTokenRepository(
            SdkCredentials(app.getString(R.string.app_id), app.getString(R.string.app_secret)),
            tokenStore,
            SDKTokenRemoteDataSource(unusedCore()),
        )
        // The SDK verifies its tokens against a public key that ships as an asset; none ships, so
        // the authorizer can't be built and no SDK token is ever taken as signed.
        assertThrows(FileNotFoundException::class.java) {
            // The constructor reads the key file named by getAuthJWTPublicKeyFile through the
            // assets lambda. The test passes only if construction itself throws
            // FileNotFoundException, and fails on any other exception or on success.
            AuthorizationUseCase(app.getAuthJWTPublicKeyFile(), { app.assets.open(it) }, tokens, repositories.dispatchers, policies)
        }
    }

    @Test
    fun accessPoliciesAllowOnlyThoseValidForThisSdkVersion() = runBlocking {
        // The SDK is 1.4.2: a policy from 1.0.0 applies, one from 9.0.0 does not yet.
        policies.loadDownloadedAccessPolicies(
            buildJsonObject {
                put(Policy.START_SCAN.id, JsonPrimitive("1.0.0"))
                put(Policy.OTA_START.id, JsonPrimitive("9.0.0"))
            }
        )
        // The policy use case is the gate's only collaborator built from this test's data, so
        // isAllowed is answered from the two policies stored just above.
        val gate = AuthorizationManager(unusedCore(), unusedCore(), policies)

        assertTrue(gate.isAllowed(Policy.START_SCAN))
        assertFalse(gate.isAllowed(Policy.OTA_START))
        // A policy the server never named is not restricted.
        assertTrue(gate.isAllowed(Policy.GET_CONNECTED_BIKE))
    }

    @Test
    fun theAuthClientPinsTheAuthHostsCertificate() {
        // The host and pin the auth service's client is built with (SdkAuthServiceProvider).
        val host = app.getAuthCertificateHostName()
        val applicationIds = ApplicationIdRepository(ApplicationIdRemoteDataSource(unusedCore()), ApplicationIdLocalDataSource(preferences))
        // The header interceptor gets the same applicationIds repository as its
        // DeviceInfoProvider, because certificatePinningOkHttpClient takes it as its third
        // argument.
        val headers = XHeaderRequestInterceptor(applicationIds, DeviceInfoProvider("1.0", 1, tokenStore, applicationIds), repositories.dispatchers)
        val client = certificatePinningOkHttpClient(host, app.getAuthCertificateFingerprint(), headers)
        // OkHttp's Pin.toString gives the hash as "algorithm/base64", so the fingerprint resource
        // must already be in that form to match. The expected list holds exactly one pair, so an
        // extra pin or a different host pattern fails the test.
        assertEquals(listOf(host to app.getAuthCertificateFingerprint()), client.certificatePinner.pins.map { it.pattern to it.toString() })
    }
}
