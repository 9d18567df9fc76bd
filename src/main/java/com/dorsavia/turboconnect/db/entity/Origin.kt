/*
 * Kotlinx-serializable enum with two constants, BROADCAST and LOG, encoded by name.
 */
package com.dorsavia.turboconnect.db.entity

import kotlinx.serialization.Serializable

@Serializable
enum class Origin {
    BROADCAST,
    LOG
}
