package com.dorsavia.turboconnect.model.ota

/**
 * Whether a component's firmware can be updated: no firmware known for it, up to date, or older
 * than the bundle's.
 */
enum class FirmwareStatus {
    NOT_AVAILABLE,
    UP_TO_DATE,
    OUTDATED
}
