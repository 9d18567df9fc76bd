package com.dorsavia.turboconnect.util

import android.content.Context

import com.dorsavia.turboconnect.R

/**
 * Base server addresses come from string resources, so each build can supply its own without code
 * changes.
 */
object EndpointSettings {

    /**
     * The system property that points a run at a server other than the resources' (a test's stand-in
     * server on a free port); it stands for both addresses, which must end in "/".
     */
    const val SERVER_ADDRESS_PROPERTY = "server.address"

    /**
     * No trailing separator is added here. getServerAddress appends the endpoint as given, so the
     * two must agree on slashes.
     */
    fun getAddress(context: Context): String {
        System.getProperty(SERVER_ADDRESS_PROPERTY)?.let { return it }
        return when (context.getEnvironment()) {
            Environment.STAGING -> context.getString(R.string.server_address_staging)
            Environment.PROD -> context.getString(R.string.server_address_prod)
        }
    }

    fun getAuthAddress(context: Context): String {
        System.getProperty(SERVER_ADDRESS_PROPERTY)?.let { return it }
        return when (context.getEnvironment()) {
            Environment.STAGING -> context.getString(R.string.auth_server_address_staging)
            Environment.PROD -> context.getString(R.string.auth_server_address_prod)
        }
    }
}
