/*
 * Serializable set of three sync operations, named like the HTTP methods POST, PATCH and DELETE.
 */
package com.dorsavia.turboconnect.db.entity

import kotlinx.serialization.Serializable

@Serializable
enum class SyncAction {
    POST,
    PATCH,
    DELETE
}
