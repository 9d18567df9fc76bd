/*
 * Sealed signed-URL model whose JSON decoding is routed through SignedUrlSerializer; calling
 * SignedUrlDTO(url) builds an instance.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

@Serializable(with = SignedUrlSerializer::class)
sealed class SignedUrlDTO {
    abstract val signedUrl: String

    companion object {
        /**
         * Always yields the FileServiceSignedUrlDTO subtype.
         */
        operator fun invoke(url: String): SignedUrlDTO {
            return FileServiceSignedUrlDTO(url)
        }
    }
}
