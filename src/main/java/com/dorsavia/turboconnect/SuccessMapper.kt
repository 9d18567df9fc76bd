/*
 * Wraps a list of known bikes, even an empty one, in Success.
 */
package com.dorsavia.turboconnect

import com.dorsavia.turboconnect.model.KnownBike
import com.dorsavia.turboconnect.model.Success

val SuccessMapper = { it: List<KnownBike> ->
    Success(it)
}
