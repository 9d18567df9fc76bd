/*
 * Serializable description of a settings file version, with its app version, status, setting type
 * and file link.
 */
package com.dorsavia.turboconnect.model.diagnose

import kotlinx.serialization.Serializable

@Serializable
data class FileVersionDTO (
    val id: Int,
    val appVersion: String,
    val status: String,
    val settingType: String,
    val fileLink: String
)
