/*
 * Maps Unit to a bare Success so Unit-returning steps fit Result chains.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

object UnitToSuccess : (Unit) -> Result<Unit> {
    override fun invoke(it: Unit): Result<Unit> = Success()
}
