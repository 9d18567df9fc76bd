/*
 * Serializable signed-URL payload that only supplies the inherited signedUrl value.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

@Serializable
data class FileServiceSignedUrlDTO(
    override val signedUrl: String
) : SignedUrlDTO()
