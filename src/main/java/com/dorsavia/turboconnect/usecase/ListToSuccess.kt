/*
 * Wraps a tunable parameter list in Success without any check, so an empty list also succeeds.
 */
package com.dorsavia.turboconnect.usecase

import com.dorsavia.turboconnect.api.tune.TunableParameter

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

object ListToSuccess : (List<TunableParameter>) -> Result<List<TunableParameter>> {
    override fun invoke(list: List<TunableParameter>): Result<List<TunableParameter>> {
        return Success(list)
    }
}
