/*
 * Maps any byte array to a bare Success, discarding the bytes themselves.
 */
package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

object ByteArrayToSuccess : (ByteArray) -> Result<Unit> {
    override fun invoke(it: ByteArray): Result<Unit> = Success()
}
