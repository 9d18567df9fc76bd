/*
 * One remote config entry, with a nullable user-roles flag.
 */
package com.dorsavia.android

data class RemoteConfigValue(
    val key: String,
    val rawValue: String,
    val userHasRoles: Boolean?,
)
