/*
 * Picks which concrete SignedUrlDTO subtype decodes a JSON element by checking the object's keys
 * before any field is read.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

object SignedUrlSerializer : JsonContentPolymorphicSerializer<SignedUrlDTO>(SignedUrlDTO::class) {
    override fun selectDeserializer(element: JsonElement): KSerializer<out SignedUrlDTO> {
        // An object with a "location" key decodes as RideServiceSignedUrlDTO, and any other object
        // as FileServiceSignedUrlDTO; jsonObject throws if the element is not an object.
        return if (element.jsonObject.containsKey("location")) RideServiceSignedUrlDTO.serializer()
        else FileServiceSignedUrlDTO.serializer()
    }
}
