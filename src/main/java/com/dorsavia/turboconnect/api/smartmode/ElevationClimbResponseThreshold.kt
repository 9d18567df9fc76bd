/*
 * Holds a mutable climb threshold, starting at 25, within 0..50 in steps of 25.
 */
package com.dorsavia.turboconnect.api.smartmode

public class ElevationClimbResponseThreshold {
    public val step: Int = 25

    public val range: IntRange = 0..50

    public var value: Int = 25

    public companion object
}
