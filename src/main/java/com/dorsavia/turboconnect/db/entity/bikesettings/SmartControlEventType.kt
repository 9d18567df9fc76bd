package com.dorsavia.turboconnect.db.entity.bikesettings

/**
 * Smart control event; the key is the value stored in the smartControlEventType column.
 */
enum class SmartControlEventType(val key: String) {
    ACTIVATED("ACTIVATED"),
    CHANGED("CHANGED"),
    DEACTIVATED("DEACTIVATED");

    companion object {
        /**
         * Throws for a key that no event type has.
         */
        fun from(key: String): SmartControlEventType = entries.first { it.key == key }
    }
}
