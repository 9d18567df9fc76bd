/*
 * Wraps any string unchanged in Success, as a reusable function value.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.model.Success

private object StringToSuccessMapper : (String) -> Success<String> {
    override fun invoke(input: String): Success<String> = Success(input)
}
