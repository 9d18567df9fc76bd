/*
 * Carries an integer progress value as an OtaState, compared by value.
 */
package com.dorsavia.turboconnect.api.ota

data class InProgress(val progress: Int) : OtaState()
