/*
 * Turns a nullable logout flag into a NetworkResult, succeeding only when the flag is true.
 */
package com.dorsavia.auth.user

import com.dorsavia.core.network.NetworkResult
import com.dorsavia.core.network.NetworkStatusException

/**
 * Maps logout result to corresponding `NetworkResult`
 */
internal object LogoutResultMapper : (Boolean?) -> NetworkResult<*> {
    override fun invoke(success: Boolean?): NetworkResult<*> {
        // Comparing to true sends both false and null to the Failure branch.
        return if (success == true)
            NetworkResult.Success(success)
        else
            NetworkResult.Failure(
                error = NetworkStatusException("Logout Failed")
            )
    }
}
