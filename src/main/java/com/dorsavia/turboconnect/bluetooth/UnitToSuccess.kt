package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.model.Success

/**
 * Drops the Unit input and returns an empty Success.
 */
object UnitToSuccess : (Unit) -> Success<Unit> {
    override fun invoke(it: Unit): Success<Unit> = Success()
}
