/*
 * Sets TCX2 trail support to a 0..100 range with a step of 1.
 */
package com.dorsavia.turboconnect.api.tune

class TCX2TrailSupport : BaseTrailSupport() {
    override val range = 0..100
    override val step = 1
}
