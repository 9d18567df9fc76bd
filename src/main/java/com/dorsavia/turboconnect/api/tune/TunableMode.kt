/*
 * Extends TuneMode with the list of parameters that the mode exposes for tuning.
 */
package com.dorsavia.turboconnect.api.tune

interface TunableMode : TuneMode {
    val tunableParameters: List<TunableParameter>
}
