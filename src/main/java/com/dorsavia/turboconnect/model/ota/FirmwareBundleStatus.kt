/*
 * Release states a bundle can take, looked up by exact constant name from the DTO's releaseStatus
 * string.
 */
package com.dorsavia.turboconnect.model.ota

enum class FirmwareBundleStatus {
    RELEASED,
    TEST,
    TO_RELEASE,
}
