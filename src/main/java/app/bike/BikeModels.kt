/*
 * Groups bike model types inside one interface, but only the two smart-control configurations
 * implement it, so either one can be passed as a BikeModels value. A firmware bundle carries its
 * release stage and a firmware state for each component.
 */
package app.bike

interface BikeModels {
    data class SmartControlDurationConfiguration(
        val durationParameter: SmartControlDurationParameter,
        val batteryParameter: SmartControlBatteryParameter,
        val elevationParameter: SmartControlElevationParameter
    ) : BikeModels

    data class SmartControlDistanceConfiguration(
        val distanceParameter: SmartControlDistanceParameter,
        val batteryParameter: SmartControlBatteryParameter,
        val elevationParameter: SmartControlElevationParameter
    ) : BikeModels

    data class BikeFirmwareBundle(
        val name: String,
        val description: String,
        val releaseNotesUrl: String?,
        val status: ReleaseStage,
        val componentsFirmwareStatus: BikeComponentStatus,
    )

    enum class ReleaseStage {
        RELEASED,
        TEST,
        TO_RELEASE,
    }

    /**
     * Each of the four fields in BikeComponentStatus holds one of these states.
     */
    enum class FirmwareState {
        NOT_AVAILABLE,
        UP_TO_DATE,
        OUTDATED,
    }

    data class BikeComponentStatus(
        val hmi: FirmwareState,
        val motor: FirmwareState,
        val battery: FirmwareState,
        val batteryExtender: FirmwareState,
    )
}
