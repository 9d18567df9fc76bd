/*
 * Works as a Flow catch handler: it logs the error, then emits an empty Preferences snapshot in
 * place of the failure.
 */
package com.dorsavia.hiltshared.repositories

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.log
import kotlinx.coroutines.flow.FlowCollector

/** Catch block body for stored preferences flows: logs and emits empty preferences. */
internal class PreferenceReadErrorHandler : suspend (FlowCollector<Preferences>, Throwable) -> Unit {
  override suspend fun invoke(flowCollector: FlowCollector<Preferences>, throwable: Throwable) {
    flowCollector.log("Error reading preferences", severity = LogSeverity.ERROR, throwable = throwable)
    // Emitting an empty snapshot lets downstream readers carry on and fall back to their defaults,
    // instead of the error ending the flow.
    flowCollector.emit(emptyPreferences())
  }
}
