package com.dorsavia.core.android

import app.browser.findActivity
import app.browser.findActivityResultRegistry
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger
import java.time.Instant
import java.util.UUID
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Manager singleton that handles permissions
 */
object PermissionManager {
    /**
     * A denial that returns faster than this many milliseconds after launch is treated as
     * permanent, since no dialog could have been read.
     */
    private const val permanentDeniedThreshold = 350L

    /**
     * Returns outcome of permission request triage.
     */
    sealed class PermissionOutcome {
        /**
         * `Shared` state identifies that permission is already granted
         */
        object AlreadyGranted : PermissionOutcome()

        /**
         * `Shared` state identifies that permission(s) should show rationale
         * `permissionStrings` are the permissions we should show rationale for
         */
        data class RationaleNeeded(val permissionStrings: List<String>) : PermissionOutcome()
    }

    /**
     * Returns result of the callback
     */
    sealed class CallbackResult : PermissionOutcome() {
        /**
         * `Private` state identifies that permission(s) was just granted
         */
        object Granted : CallbackResult()

        /**
         * `Private` state identifies that permission(s) was requested, but not granted
         */
        object Denied : CallbackResult()

        /**
         * `Private` state identifies that even after requesting permission(s), they were permanently denied
         */
        object PermanentlyDenied : CallbackResult()
    }

    /**
     * Computes whether [completedAt] is within [permanentDeniedThreshold] milliseconds of [requestedAt]
     * and therefore believed to be a permanent denial
     */
    private fun isPermanentlyDenied(completedAt: Instant, requestedAt: Instant?): Boolean {
        // With no launch time recorded the difference is null, and the result falls back to not
        // permanent.
        val differenceMillis = requestedAt?.let { completedAt.toEpochMilli() - requestedAt.toEpochMilli() }
        // Example: launched at 1000 ms and completed at 1200 ms gives 200, under 350, so
        // permanent; completed at 1500 gives 500, so plain denial.
        val isPermaDenied = differenceMillis
            ?.let { it < permanentDeniedThreshold }
            ?: false

        Logger.log(
            source = PermissionManager,
            message = "isPermanentlyDenied()",
            payload = mapOf(
                "isPermanentlyDenied" to isPermaDenied.toString(),
                "differenceMillis" to differenceMillis.toString(),
                "thresholdMillis" to permanentDeniedThreshold.toString()
            ),
            severity = LogSeverity.DEBUG
        )

        return isPermaDenied
    }

    /**
     * Asks user to grant permissions and reports callback result
     */
    private suspend fun Context.askForMultiplePermissions(permission: List<String>): PermissionOutcome =
        suspendCancellableCoroutine { continuation ->
            Logger.log(
                source = PermissionManager,
                message = "Asking for permissions...",
                payload = mapOf("permission" to permission.toString())
            )

            // Set just before launch and read inside the callback, so the callback measures only
            // the time the dialog was up.
            var requestedAt: Instant? = null

            lateinit var activityResultLauncher: ActivityResultLauncher<Array<String>>

            val callback = ActivityResultCallback<Map<String, Boolean>> { result ->
                val dialogCompleteTs = Instant.now()
                activityResultLauncher.unregister()
                // One false value is enough to stop the granted branch; an empty result map counts
                // as not granted.
                val isAnyDenied = result.isEmpty() || result.values.contains(false)

                // The branch order matters: granted is checked first, so the timing check runs
                // only when something was refused.
                when {
                    !isAnyDenied -> {
                        Logger.log(
                            source = PermissionManager,
                            message = "Permissions were all granted",
                            payload = mapOf(
                                "permission" to permission.toString()
                            )
                        )
                        continuation.resume(CallbackResult.Granted)
                    }

                    !isPermanentlyDenied(dialogCompleteTs, requestedAt) -> {
                        Logger.log(
                            source = PermissionManager,
                            message = "Permissions were one or more not granted",
                            payload = mapOf(
                                "permission" to permission.toString()
                            )
                        )
                        continuation.resume(CallbackResult.Denied)
                    }

                    else -> {
                        Logger.log(
                            source = PermissionManager,
                            message = "Permissions were (or were already) one or more permanently denied",
                            payload = mapOf(
                                "permission" to permission.toString()
                            )
                        )
                        continuation.resume(CallbackResult.PermanentlyDenied)
                    }
                }
            }

            // A fresh key from a random UUID is used for each call, so concurrent or repeated
            // requests never share a launcher.
            val actResContract = ActivityResultContracts.RequestMultiplePermissions()

            val currentRegistry = findActivityResultRegistry()

            activityResultLauncher = currentRegistry
                .register(
                    UUID.randomUUID().toString(),
                    actResContract,
                    callback
                )

            // unregister the launcher if the coroutine is canceled
            continuation.invokeOnCancellation {
                Logger.log(
                    source = PermissionManager,
                    message = "Unregistering multiple permission launcher",
                )

                // The launcher is released here on cancellation; after a normal result the
                // callback releases it.
                activityResultLauncher.unregister()
            }

            // The timestamp must be taken after registration and right before launch, or setup
            // time would count toward the threshold.
            requestedAt = Instant.now()

            // Launch using an array of String since registering for a multi-permission contract requires array
            activityResultLauncher.launch(permission.toTypedArray())
        }

    /**
     * Asks user to grant permission and reports callback result
     */
    private suspend fun Context.askForPermission(permission: String): PermissionOutcome =
        suspendCancellableCoroutine { continuation ->
            Logger.log(
                source = PermissionManager,
                message = "Asking for Permission...",
                payload = mapOf("permission" to permission)
            )

            // Null until launch; if the callback ever ran before this was set, the denial would be
            // reported as a plain denial.
            var requestedAt: Instant? = null

            lateinit var activityResultLauncher: ActivityResultLauncher<String>

            val callback = ActivityResultCallback<Boolean> { isGranted ->
                val dialogCompleteTs = Instant.now()
                activityResultLauncher.unregister()

                when {
                    isGranted -> {
                        Logger.log(
                            source = PermissionManager,
                            message = "Permission was granted",
                            payload = mapOf("permission" to permission)
                        )
                        continuation.resume(CallbackResult.Granted)
                    }

                    // A quick denial is read as the system refusing without showing a dialog,
                    // which is how an earlier permanent refusal appears.
                    !isPermanentlyDenied(dialogCompleteTs, requestedAt) -> {
                        Logger.log(
                            source = PermissionManager,
                            message = "Permission was not granted",
                            payload = mapOf("permission" to permission)
                        )
                        continuation.resume(CallbackResult.Denied)
                    }

                    else -> {
                        Logger.log(
                            source = PermissionManager,
                            message = "Permission was (or was already) permanently denied",
                            payload = mapOf("permission" to permission)
                        )
                        continuation.resume(CallbackResult.PermanentlyDenied)
                    }
                }
            }

            // The single-permission contract delivers a Boolean, unlike the multi-permission
            // contract's map.
            val actResContract = ActivityResultContracts.RequestPermission()

            val currentRegistry = findActivityResultRegistry()

            activityResultLauncher = currentRegistry
                .register(
                    UUID.randomUUID().toString(),
                    actResContract,
                    callback
                )

            // unregister the launcher if the coroutine is canceled
            continuation.invokeOnCancellation {
                Logger.log(
                    source = PermissionManager,
                    message = "Unregistering permission launcher",
                )
                activityResultLauncher.unregister()
            }

            // Taken immediately before launch so the measured interval covers the dialog alone.
            requestedAt = Instant.now()
            activityResultLauncher.launch(permission)
        }

    /**
     * Checks if a single [permissionString] is granted to [context]
     */
    fun hasPermission(context: Context, permissionString: String): Boolean =
        hasAllPermissions(context, listOf(permissionString))

    /**
     * Checks if all of [permissionStrings] are granted to [context]
     */
    fun hasAllPermissions(context: Context, permissionStrings: List<String>): Boolean =
        permissionStrings.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /**
     * Determine whether we should display a rationale for any of permissions.
     * These can be used to explain why our application needs a permission, or help the user
     * understand what functionality will be lost if the user declines the permission.
     */
    fun Context.shouldShowRationale(permissionStrings: List<String>): Boolean =
        permissionStrings.any { ActivityCompat.shouldShowRequestPermissionRationale(findActivity()!!, it) }

    /**
     * Checks if all of [permissionStrings] are granted to the current context and
     * will automatically ask for any permissions that are not.
     * Returns a [PermissionOutcome] that indicates what has occurred.
     */
    suspend fun Context.requestPermissions(permissionStrings: List<String>): PermissionOutcome =
        when {
            // Already-granted wins over rationale, so no dialog or rationale is ever shown for a
            // fully granted set; an empty list also counts as granted.
            hasAllPermissions(this, permissionStrings) -> {
                Logger.log(
                    source = PermissionManager,
                    message = "Permissions already granted",
                    payload = mapOf("permission" to permissionStrings.toString())
                )
                PermissionOutcome.AlreadyGranted
            }

            // When a rationale is due the request is not launched; the caller must explain first
            // and then request again.
            shouldShowRationale(permissionStrings) -> {
                Logger.log(
                    source = PermissionManager,
                    message = "Permissions should show rationale",
                    payload = mapOf("permission" to permissionStrings.toString())
                )
                // The full list is returned, including any permissions that are already granted.
                PermissionOutcome.RationaleNeeded(permissionStrings)
            }

            else -> {
                Logger.log(
                    source = PermissionManager,
                    message = "Permissions has one or more denied. Asking for permission...",
                    payload = mapOf("permission" to permissionStrings.toString())
                )
                // Every listed permission is passed to the dialog, not only the missing ones.
                askForMultiplePermissions(permissionStrings)
            }
        }


    /**
     * Checks if [permissionString] is granted to the current context and
     * will ask for permissions if not.
     * Returns a [PermissionOutcome] that indicates what has occurred.
     */
    suspend fun Context.requestPermission(permissionString: String): PermissionOutcome =
        when {
            hasPermission(this, permissionString) -> {
                Logger.log(
                    source = PermissionManager,
                    message = "Permission already granted",
                    payload = mapOf("permission" to permissionString)
                )
                PermissionOutcome.AlreadyGranted
            }

            // Wrapping the single permission in a list reuses the same rationale check as the
            // multi-permission path.
            shouldShowRationale(listOf(permissionString)) -> {
                Logger.log(
                    source = PermissionManager,
                    message = "Permission should show rationale",
                    payload = mapOf("permission" to permissionString)
                )
                PermissionOutcome.RationaleNeeded(listOf(permissionString))
            }

            else -> {
                Logger.log(
                    source = PermissionManager,
                    message = "Permission is denied. Asking for permission...",
                    payload = mapOf("permission" to permissionString)
                )
                // Suspends until the dialog result arrives or the coroutine is canceled.
                askForPermission(permissionString)
            }
        }
}
