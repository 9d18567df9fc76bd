/*
 * Lists the two deployments that the settings objects switch on.
 */
package com.dorsavia.turboconnect.util

enum class Environment {
    STAGING,
    PROD;

    companion object {

        const val PROD_ENVIRONMENT_KEY = "prod"
        const val STAGING_ENVIRONMENT_KEY = "staging"

        /**
         * Matching is exact and case-sensitive, so any other string, such as "STAGING" or "
         * staging", yields PROD.
         */
        fun fromString(environment: String): Environment {
            return when (environment) {
                STAGING_ENVIRONMENT_KEY -> STAGING
                PROD_ENVIRONMENT_KEY -> PROD
                else -> PROD
            }
        }
    }
}
