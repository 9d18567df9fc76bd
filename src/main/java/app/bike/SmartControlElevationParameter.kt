package app.bike


/**
 * Represents the elevation parameter for smart control features.
 *
 * @property value The current elevation value.
 * @property remainingElevation The remaining elevation.
 * @property range The range of elevation values.
 * @property step The step size for elevation values.
 */
data class SmartControlElevationParameter(
    val value: Int,
    val remainingElevation: Int,
    val range: IntRange,
    val step: Int,
)
