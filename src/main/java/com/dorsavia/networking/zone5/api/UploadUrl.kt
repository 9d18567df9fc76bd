/*
 * Wraps one URL string in a data class that Keep preserves under code shrinking.
 */
package com.dorsavia.networking.zone5.api

import androidx.annotation.Keep

@Keep
data class UploadUrl(
    val url: String
)
