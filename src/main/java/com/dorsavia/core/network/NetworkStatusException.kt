/*
 * An exception whose message is the given error; equality compares that text.
 */
package com.dorsavia.core.network

internal data class NetworkStatusException(private val error: String) : Exception(error)
