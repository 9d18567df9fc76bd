/*
 * Builds a category label; for battery-extender components it prefixes the category's first
 * underscore-separated segment.
 */
@file:JvmName("ErrorEventUpdateKt")

package com.dorsavia.turboconnect.pubsub

internal fun Component.toFullString(category: String): String {
    return if (this == Component.BATTERY_EXTENDER) {
        "${this}_${category.split('_').first()}"
    } else {
        category
    }
}
