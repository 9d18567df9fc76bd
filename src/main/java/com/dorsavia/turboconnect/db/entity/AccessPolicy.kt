/*
 * Holds a policy key and its version as plain strings.
 */
package com.dorsavia.turboconnect.db.entity

data class AccessPolicy(
        val key: String,
        val version: String
)
