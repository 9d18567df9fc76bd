/*
 * Support over 0..100 with step 5, spanning 21 positions.
 */
package com.dorsavia.turboconnect.api.tune

internal class TurboSupport : BaseTurboSupport() {

    override val range: IntRange = 0..100
    override val step: Int = 5
}
