/*
 * Predicate that is true only when a ParameterValue's id equals the BikeParameter it was built
 * with.
 */
package com.dorsavia.turboconnect.usecase.diagnose

import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.ParameterValue

internal class ParameterIdMatcher(private val parameter: BikeParameter) : (ParameterValue) -> Boolean {
    override fun invoke(value: ParameterValue) = value.id == parameter
}
