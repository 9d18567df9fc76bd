/*
 * Three-way state of the bike lock feature: not supported, enabled or disabled.
 */
package com.dorsavia.turboconnect.api.tune.bikeLock

enum class BikeLockFeatureStatus {
    NOT_SUPPORTED, ENABLED, DISABLED
}
