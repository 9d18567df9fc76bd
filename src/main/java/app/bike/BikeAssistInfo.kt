/*
 * Immutable bundle of two scaling values and the assist mode used for turbo travel.
 */
package app.bike

data class BikeAssistInfo(
    val profileScaling: Int,
    val currentScaling: Int,
    val turboTravelMode: TuneInput.TuneAssistMode,
)
