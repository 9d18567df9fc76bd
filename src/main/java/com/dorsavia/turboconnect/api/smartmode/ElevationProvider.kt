/*
 * Enumerates the two elevation sources: HMI and GPS.
 */
package com.dorsavia.turboconnect.api.smartmode

public enum class ElevationProvider {
    HMI,
    GPS
}
