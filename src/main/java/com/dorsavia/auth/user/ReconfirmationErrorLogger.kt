/*
 * Logs an error through Logger, with the repository as source, whenever a reconfirmation result is
 * a Failure, and ignores other results.
 */
package com.dorsavia.auth.user

import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger
import com.dorsavia.core.network.NetworkResult

class ReconfirmationErrorLogger (private val repository: UsersRepository) {
   suspend operator fun invoke(result: NetworkResult<*>) {
        if (result is NetworkResult.Failure)
            Logger.log(
                repository,
                "Unable to send reconfirmation e-mail.",
                severity = LogSeverity.ERROR,
                throwable = result.error
            )
    }
}
