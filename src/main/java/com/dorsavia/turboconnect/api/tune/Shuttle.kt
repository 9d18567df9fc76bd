/*
 * Configures BaseShuttle with getTunableParameter as its parameter source and the given isTCX2
 * flag.
 */
package com.dorsavia.turboconnect.api.tune

class Shuttle(isTCX2: Boolean) : BaseShuttle(tunableParameterBase = ::getTunableParameter, isTCX2 = isTCX2)
