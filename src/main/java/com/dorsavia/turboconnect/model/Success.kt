/*
 * Wraps a successful value; Success() yields Success(Unit) as Result<Unit>.
 */
package com.dorsavia.turboconnect.model

data class Success<T>(val data: T) : Result<T>() {
    companion object {
        operator fun invoke(): Result<Unit> {
            return Success(Unit)
        }
    }
}
