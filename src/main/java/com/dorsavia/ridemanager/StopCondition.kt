/*
 * Either no automatic stop, or a rule joining distance and duration through an operator.
 */
package com.dorsavia.ridemanager

sealed class StopCondition {

    object Disabled : StopCondition()

    data class Enabled(
        val distanceInMiles: Double,
        val durationInSeconds: Int,
        val operator: BooleanOperator,
    ) : StopCondition()
}
