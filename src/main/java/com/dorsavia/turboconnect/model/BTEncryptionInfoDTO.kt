package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

/**
 * The keystore service's answer for one HMI: its serial number, hardware version and the bike's
 * Bluetooth encryption key.
 */
@Serializable
data class BTEncryptionInfoDTO(
    val hmiSN: String = "",
    val hmiHW: String = "",
    val key: String = "",
)

fun BTEncryptionInfoDTO.toBTEncryptionInfo(): BTEncryptionInfo = BTEncryptionInfo(hmiSN, hmiHW, key)
