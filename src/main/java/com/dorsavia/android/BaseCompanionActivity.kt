/*
 * Shows the splash screen, connects the injected companion manager to this activity's system
 * service and result launcher, then sets the shared Compose content.
 */
package com.dorsavia.android

import android.companion.CompanionDeviceManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.dorsavia.android.ui.viewmodels.MainLifecycleObserver
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import javax.inject.Inject

open class BaseCompanionActivity : ComponentActivity() {
  @Inject lateinit var companionManager: AppCompanionManager

  override fun onCreate(savedInstanceState: Bundle?) {
    // Must be installed before super.onCreate, as the splash screen library requires.
    installSplashScreen()
    super.onCreate(savedInstanceState)

    // Inside with, this is the manager, so the result callback receives it, while getSystemService
    // and registerForActivityResult resolve to the activity.
    with(companionManager) {
      try {
        // Lets grab a device manager
        deviceManager = getSystemService(CompanionDeviceManager::class.java)

        // Create a contract
        val associationContract = ActivityResultContracts.StartIntentSenderForResult()
        val associationResultCallback = BikeAssociationResultCallback(this)

        // Register for the association result
        launcher = registerForActivityResult(associationContract, associationResultCallback)
      } catch (e: Exception) {
        log(
          message = "Failed to initialize Companion Manager",
          severity = LogSeverity.ERROR,
          throwable = e,
        )
      }
    }

    lifecycle.addObserver(MainLifecycleObserver)
    setContent(content = ContentHolder.content)
  }
}
