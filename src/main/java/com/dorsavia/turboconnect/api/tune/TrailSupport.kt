/*
 * Sets trail support to a 0..100 range with a step of 5.
 */
package com.dorsavia.turboconnect.api.tune

class TrailSupport : BaseTrailSupport() {
    override val range = 0..100
    override val step = 5
}
