package app.bike

/**
 * Where a bike's commands come from.
 */
enum class BikeSource {
    Turbo,
    TML,
    CONFIG_SERVICE,
}
