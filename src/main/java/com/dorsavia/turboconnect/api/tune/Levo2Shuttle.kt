/*
 * A BaseShuttle that passes the hardware flag and ::getTunableParameter through and moves in steps
 * of 20.
 */
package com.dorsavia.turboconnect.api.tune

internal class Levo2Shuttle(isTCX2: Boolean) :
    BaseShuttle(
        isTCX2 = isTCX2,
        tunableParameterBase = ::getTunableParameter
    ) {
    override val step: Int
        get() = 20
}
