package com.dorsavia.turboconnect.usecase

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

object ListToSuccess : (List<Any?>) -> Result<List<Any?>> {
    override fun invoke(list: List<Any?>): Result<List<Any?>> {
        // Wraps the list unchanged so it can be piped with into.
        return Success(list)
    }
}
