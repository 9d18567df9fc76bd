/*
 * OTA state carrying the Failure value that caused it.
 */
package com.dorsavia.turboconnect.api.ota

import com.dorsavia.turboconnect.model.Failure

data class Failed(val cause: Failure) : OtaState()
