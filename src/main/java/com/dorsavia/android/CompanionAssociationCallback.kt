/*
 * Handles the system's association events for one address. A found device has its chooser launched
 * through the manager's launcher, success is only logged, and failure is logged and published on
 * the manager's events.
 */
package com.dorsavia.android

import android.companion.AssociationInfo
import android.companion.CompanionDeviceManager
import android.content.IntentSender
import androidx.activity.result.IntentSenderRequest
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import app.browser.Result2 as Result

class CompanionAssociationCallback(
val companionManager: AppCompanionManager,
val address: String
) : CompanionDeviceManager.Callback() {
override fun onDeviceFound(chooserLauncher: IntentSender) {
log(
message = "Associate device has been found",
attributes = mapOf("address" to address),
)
val intentSenderRequest = IntentSenderRequest.Builder(chooserLauncher).build()
// Throws if launcher was never assigned. The chooser's result goes to the callback registered with
// the launcher.
companionManager.launcher.launch(intentSenderRequest)
}

override fun onAssociationCreated(associationInfo: AssociationInfo) {
log(
message = "Association has been established",
attributes = mapOf("address" to address)
)
}

override fun onFailure(error: CharSequence?) {
log(
message = "Failed to associate device",
severity = LogSeverity.ERROR,
attributes = mapOf("reason" to error.toString())
)
// A null error becomes the text "null".
companionManager.events.tryEmit(Result.Failure(Exception(error.toString())))
}
}
