package com.dorsavia.auth.user

import androidx.annotation.Keep
import androidx.core.content.edit
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.auth.UserApi
import app.browser.AppContextHolder
import app.browser.CoroutineDispatchers
import app.time.codec.JsonConfig
import com.dorsavia.auth.AuthConfig
import com.dorsavia.auth.EncryptedPrefsStore
import com.dorsavia.auth.ProfileStore
import com.dorsavia.auth.util.UserInputValidator
import com.dorsavia.core.extensions.toNetworkStatusFlow
import com.dorsavia.core.extensions.toRleFlow
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger
import com.dorsavia.core.network.NetworkMonitor
import com.dorsavia.core.network.NetworkResult
import com.dorsavia.core.network.NetworkStatusException
import com.solvafen.core.users.LoginRequest
import com.solvafen.core.users.LoginResponse
import com.solvafen.core.users.RegisterUser
import com.solvafen.retrofit.core.apis.UserAPI
import java.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import retrofit2.Response

/**
 * Profile reads and edits for the signed-in user, plus unauthenticated email and login checks.
 * Pending uploads are tracked with a key in the encrypted prefs.
 */
class UsersRepository(
    internal val usersAPIUnauthenticated: UserAPI,
    private val usersAPI: UserAPI,
    private val profileSource: UserApi,
    internal val dispatchers: CoroutineDispatchers,
    private val authManager: AuthConfig,
    val profileStore: ProfileStore,
    private val profileSettings: EncryptedPrefsStore,
    connectivity: NetworkMonitor
) {
    internal val loginHelper = UserInputValidator(connectivity, this)

    private val unitsSource: StateFlow<Profile?> = profileStore.profile
    /**
     * A null profile reads as METRIC, and equal values in a row are dropped, so collectors only
     * see real unit changes.
     */
    val units = unitsSource.map { it?.units ?: Units.METRIC }.distinctUntilChanged()

    /**
     * Fetches the user's profile from the server via [profileSource] and, if the request succeeds,
     * saves it to the [profileStore].
     *
     * If the request fails, an error is logged and the locally stored profile is left unchanged.
     */
    suspend fun fetchUserProfile() {
        val response = profileSource.getProfile()
        val prefs = profileSettings.prefs
        val profile = response.body()
        if (response.isSuccessful && profile != null) {
            val text = prefs.getString(PROFILE_UPLOAD_PENDING, "")
            // The pending marker holds the profile's toString() from before the local edit. A
            // blank marker never counts as a match, so an empty stored value cannot block the
            // save.
            if (profile.toString() == text && !text.isNullOrBlank()) {
                // the fetched profile equals the one saved before a pending upload, so the server
                // does not have the local changes yet; keep the local profile
                return
            }
            // The server copy differs from the pre-edit snapshot, so it is taken as newer: the
            // marker is cleared and the server profile replaces the local one.
            with(prefs.edit()) {
                remove(PROFILE_UPLOAD_PENDING)
                apply()
            }
            profileStore.saveProfile(profile)
        } else {
            Logger.log(this, "Unable to fetch user", severity = LogSeverity.ERROR)
        }
    }

    fun isEmailRegistered(email: String): Flow<NetworkResult<Boolean>> {
        val current = usersAPIUnauthenticated.isEmailRegistered(email)
        return current.toRleFlow(
            NetworkResult.Loading,
            errorCodeMapper = StatusCodeMapper,
            bodyMapper = {
                when (it) {
                    true -> NetworkResult.Success(true)
                    false -> NetworkResult.Success(false)
                    else /*null*/ -> {
                        Logger.log(
                            this,
                            "isEmailRegistered body failed deserialization",
                            severity = LogSeverity.ERROR
                        )
                        // Any body that is not true or false maps to Unknown(-1), which keeps it
                        // apart from real HTTP codes.
                        NetworkResult.Failure(AuthApiException.Unknown(-1))
                    }
                }
            }
        ).flowOn(dispatchers.ioDispatcher)
    }

    fun login(loginRequest: LoginRequest): Flow<NetworkResult<LoginResponse>> {
        val current = usersAPIUnauthenticated.login(loginRequest)
        return current.toRleFlow(
            NetworkResult.Loading,
            errorCodeMapper = { res ->
                when (res.raw().code) {
                    401 -> {
                        // A 401 carries an error list in its body. If parsing fails, the code
                        // falls back to JSON_DECODING_FAILURE and ends in GenericError.
                        val errorCode = parseErrorResponse(res).code
                        when (errorCode) {
                            AuthErrorCode.INVALID_USERNAME_OR_PASSWORD.errorCode -> {
                                NetworkResult.Failure(AuthApiException.InvalidCredentials)
                            }

                            AuthErrorCode.EMAIL_NOT_VERIFIED.errorCode -> {
                                // The reconfirm request is sent and awaited here, and only a
                                // failure of it is logged. The caller gets EmailNotVerified with the
                                // username either way.
                                val reconfirmationResponse =
                                    usersAPIUnauthenticated.reconfirm(loginRequest.username)
                                reconfirmationResponse
                                    .toNetworkStatusFlow()
                                    .flowOn(dispatchers.ioDispatcher)
                                    .let { flow -> runBlocking { flow.collect { ReconfirmationErrorLogger(this@UsersRepository)(it) } } }
                                NetworkResult.Failure(
                                    AuthApiException.EmailNotVerified(
                                        loginRequest.username
                                    )
                                )
                            }

                            AuthErrorCode.USER_NOT_ACTIVE.errorCode -> {
                                NetworkResult.Failure(AuthApiException.UserNotActive)
                            }

                            else -> {
                                NetworkResult.Failure(AuthApiException.GenericError(errorCode))
                            }
                        }

                    }

                    // 999 and 998 are mapped the same way as in StatusCodeMapper.
                    999 -> NetworkResult.Failure(AuthApiException.ServerError(999))
                    998 -> NetworkResult.Failure(AuthApiException.Maintenance())
                    else -> NetworkResult.Failure(NetworkStatusException("server error"))
                }
            },
            bodyMapper = LoginTokenCheck
        ).flowOn(dispatchers.ioDispatcher)
    }


    /** Trades the refresh token for a new session token; a blank token in the answer is a failure. */
    fun refreshToken(email: String, refreshToken: String): Flow<NetworkResult<LoginResponse>> =
        usersAPIUnauthenticated.refreshToken(email, refreshToken).toRleFlow(
            NetworkResult.Loading,
            errorCodeMapper = NetworkFailureMapper,
            bodyMapper = LoginTokenCheck
        ).flowOn(dispatchers.ioDispatcher)

    /** Ends the session on the service; only an answer of true is a success. */
    fun logout(): Flow<NetworkResult<*>> =
        usersAPI.logout().toRleFlow(
            NetworkResult.Loading,
            errorCodeMapper = NetworkFailureMapper,
            bodyMapper = LogoutResultMapper
        ).flowOn(dispatchers.ioDispatcher)

    /** Creates the account; signing in with it is the caller's next step. */
    fun register(registerUser: RegisterUser): Flow<NetworkResult<Unit>> =
        usersAPIUnauthenticated.register(registerUser).toRleFlow(
            NetworkResult.Loading,
            errorCodeMapper = SendEmailResponseMapper,
            bodyMapper = { NetworkResult.Success(Unit) }
        ).flowOn(dispatchers.ioDispatcher)

    /** Asks the service to send the password reset email to [email]. */
    fun sendPasswordReset(email: String): Flow<NetworkResult<Unit>> =
        usersAPIUnauthenticated.resetPassword(email).toRleFlow(
            NetworkResult.Loading,
            errorCodeMapper = SendEmailResponseMapper,
            bodyMapper = { NetworkResult.Success(Unit) }
        ).flowOn(dispatchers.ioDispatcher)

    internal suspend fun sendUpdatedProfile(): ListenableWorker.Result {
        // Called by the worker, this will return a success/retry status to cancel or restart
        // the work.
        val prefs = profileSettings.prefs
        // Without a cached profile there is nothing to send, and failure() stops the work instead
        // of retrying.
        val profile = profileStore.profileState.value ?: return ListenableWorker.Result.failure()
        if (!prefs.contains(PROFILE_UPLOAD_PENDING)) {
            // no work pending, indicate success so worker will be canceled
            Logger.log(this, "No pending profile update. Returning success to cancel the worker")
            return ListenableWorker.Result.success()
        }
        // send the current profile rather than the one saved when the work was scheduled
        val response = profileSource.updateProfile(profile)
        return if (response.isSuccessful) {
            // just remove the pending flag and cancel the worker
            prefs.edit {
                // remove the saved profile
                remove(PROFILE_UPLOAD_PENDING)
            }
            ListenableWorker.Result.success()
        } else {
            // A 4xx status is treated as a client error that retrying will not fix. Any other
            // failure is retried by WorkManager.
            if (response.raw().code in 400..499) {
                ListenableWorker.Result.failure()
            } else {
                ListenableWorker.Result.retry()
            }
        }
    }

    fun enqueueProfileUpdate(
        firstName: String? = null,
        lastName: String? = null,
        units: Units? = null,
        weight: Double? = null,
        gender: Gender? = null
    ) {
        // Updates need a cached profile to merge into. Without one the call does nothing, so no
        // marker is written and no work is scheduled.
        val cached =
            profileStore.profileState.value
                ?: // no work to be done here
                return
        val prefs = profileSettings.prefs
        // store the cached user object in local prefs to be keyed off of later
        with(prefs.edit()) {
            // The snapshot is written before the new profile is saved. That way fetchUserProfile
            // can tell whether the server still has the old state.
            if (!prefs.contains(PROFILE_UPLOAD_PENDING)) {
                putString(PROFILE_UPLOAD_PENDING, cached.toString())
            }
            apply()
        }

        // store the update locally so a later fetch does not overwrite it before it reaches
        // the server
        val updatedProfile = cached.copy(
            firstName = firstName ?: cached.firstName,
            lastName = lastName ?: cached.lastName,
            units = units ?: cached.units,
            weight = weight ?: cached.weight,
            gender = gender ?: cached.gender
        )

        profileStore.saveProfile(updatedProfile)

        // upload the profile from a worker after 10 seconds on an unmetered network
        val policy = ExistingWorkPolicy.REPLACE
        val inputData = Data.Builder().build()
        // A missing app context becomes a plain Exception with a clear message, instead of the
        // uninitialized-property error.
        val appContext = try {
            AppContextHolder.appContext
        } catch (e: UninitializedPropertyAccessException) {
            throw Exception("appContext must be set before enqueueing work requests")
        }
        val requestBuilder = OneTimeWorkRequestBuilder<UpdateProfileWorker>()
            .setConstraints(
                Constraints(
                    requiredNetworkType = NetworkType.UNMETERED
                )
            )
            .setInitialDelay(
                java.time.Duration.ofSeconds(10)
            )
            .setInputData(inputData)
        // Not expedited: WorkManager refuses an expedited request with an initial delay.
        // The unique name "update_profile" together with REPLACE keeps at most one pending upload.
        // Each new edit restarts the 10 second delay.
        WorkManager.getInstance(appContext)
            .enqueueUniqueWork("update_profile", policy, requestBuilder.build())
    }


    private object LoginTokenCheck :
        Function1<LoginResponse?, NetworkResult<LoginResponse>> {
        override fun invoke(p1: LoginResponse?): NetworkResult<LoginResponse> {
            val loginResponse = p1
            val token = loginResponse?.token
            // A missing or blank token is reported as MissingJwt, even when the HTTP call itself
            // succeeded.
            return if (token.isNullOrBlank().not()) {
                NetworkResult.Success(loginResponse!!)
            } else {
                NetworkResult.Failure(
                    AuthApiException.MissingJwt(AuthErrorCode.ANALYTICS_ERROR_CODE_MISSING_JWT.errorCode)
                )
            }
        }
    }

    @Serializable
    @Keep
    data class ErrorResponse(val errors: List<Error>)

    @Serializable
    @Keep
    data class Error(
        val code: Int = -1,
        val field: String = "",
        val message: String = ""
    )

    private companion object {

        private const val PROFILE_UPLOAD_PENDING = "PROFILE_UPLOAD_PENDING"

        /**
         * Reads the error body, which can be read only once, and returns an Error.
         */
        private fun parseErrorResponse(response: Response<*>) =
            response.errorBody()?.string().let { body ->
                try {
                    body?.let {
                        JsonConfig.json.decodeFromString<ErrorResponse>(it)
                    }
                } catch (ex: Exception) {
                    Logger.log(
                        response,
                        "Deserialization failure",
                        severity = LogSeverity.ERROR,
                        throwable = ex
                    )
                    null
                }
            }.run {
                if (null == this) {
                    // A missing or unparseable body becomes JSON_DECODING_FAILURE, so the login
                    // mapping always has a code to compare.
                    return@run UsersRepository.Error(code = AuthErrorCode.JSON_DECODING_FAILURE.errorCode)
                }

                // Only a single error is used and logged. An empty list or several errors give a
                // default Error with code -1.
                if (this.errors.size == 1) {
                    this.errors[0].apply {
                        Logger.log(
                            response,
                            "Cognito Error",
                            mapOf(
                                "code" to code.toString(),
                                "field" to field,
                                "message" to message
                            ),
                            severity = LogSeverity.ERROR
                        )
                    }
                } else {
                    UsersRepository.Error()
                }
            }
    }
}
