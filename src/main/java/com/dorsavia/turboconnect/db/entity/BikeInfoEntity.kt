/*
 * Pairs a bike's protocol encryption method with optional Bluetooth encryption info, which
 * defaults to null.
 */
package com.dorsavia.turboconnect.db.entity

import com.dorsavia.turboconnect.model.BTEncryptionInfo
import com.dorsavia.turboconnect.model.ProtocolEncryptionMethod

data class BikeInfoEntity(
    val protocolEncryptionMethod: ProtocolEncryptionMethod,
    val btEncryptionInfo: BTEncryptionInfo? = null
)
