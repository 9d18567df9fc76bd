/*
 * Pairs a user action string with a name; as a data class, equality compares both fields.
 */
package com.dorsavia.turboconnect.pubsub

data class ServiceActivity(val userAction: String, val name: String)
