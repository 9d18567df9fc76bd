/*
 * Maps Unit to a bare Success in the same way as UnitToSuccess.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

object UnitToSuccessAlt : (Unit) -> Result<Unit> {
    override fun invoke(it: Unit): Result<Unit> = Success()
}
