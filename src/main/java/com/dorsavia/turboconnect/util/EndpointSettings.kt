package com.dorsavia.turboconnect.util

import android.content.Context

import com.dorsavia.turboconnect.R

/**
 * Base server addresses come from string resources, so each build can supply its own without code
 * changes.
 */
object EndpointSettings {

    /**
     * No trailing separator is added here. getServerAddress appends the endpoint as given, so the
     * two must agree on slashes.
     */
    fun getAddress(context: Context): String {
        return when (context.getEnvironment()) {
            Environment.STAGING -> context.getString(R.string.server_address_staging)
            Environment.PROD -> context.getString(R.string.server_address_prod)
        }
    }

    fun getAuthAddress(context: Context): String {
        return when (context.getEnvironment()) {
            Environment.STAGING -> context.getString(R.string.auth_server_address_staging)
            Environment.PROD -> context.getString(R.string.auth_server_address_prod)
        }
    }
}
