/*
 * Lists four HMI kinds plus UNKNOWN; kotlinx.serialization encodes each by its constant name.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

@Serializable
enum class HmiType {
    TCU1,
    TCDW,
    TCU2,
    TCDW2,
    UNKNOWN
}
