/*
 * Encodes NONE as 0 and ENCRYPTED as 1; decoding any other id throws IllegalArgumentException.
 */
package com.dorsavia.turboconnect.util.serializers

import com.dorsavia.turboconnect.model.ProtocolEncryptionMethod

object ProtocolEncryptionMethodSerializer : IdSerializer<ProtocolEncryptionMethod>("ProtocolEncryptionMethod", { it.id }, ProtocolEncryptionMethod::from)
