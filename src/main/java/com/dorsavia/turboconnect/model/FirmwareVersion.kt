/*
 * Holds a four-part firmware version that can also be parsed from a dotted hex string. When parsed
 * that way, releaseTag is always 0, and a non-hex part throws NumberFormatException.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

@Serializable
data class FirmwareVersion(
    val major: Int,
    val minor: Int,
    val bugfix: Int,
    val releaseTag: Int
) {
    // Parses dot-separated hexadecimal parts; missing parts count as 0
    constructor(version: String) : this(
        major = version.split(".").elementAtOrElse(0) { "0" }.toInt(16),
        minor = version.split(".").elementAtOrElse(1) { "0" }.toInt(16),
        bugfix = version.split(".").elementAtOrElse(2) { "0" }.toInt(16),
        releaseTag = 0
    )

    /**
     * Drops releaseTag; for example, major 10, minor 2, bugfix 15 gives "A.2.F".
     */
    val versionName
        get() = String.format(
            "%s.%s.%s",
            major.toString(16).uppercase(),
            minor.toString(16).uppercase(),
            bugfix.toString(16).uppercase()
        )

}
