package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.model.Success

/**
 * Behaves the same as UnitToSuccess: Unit in, empty Success out.
 */
object UnitToSuccessAlt : (Unit) -> Success<Unit> {
    override fun invoke(it: Unit): Success<Unit> = Success()
}
