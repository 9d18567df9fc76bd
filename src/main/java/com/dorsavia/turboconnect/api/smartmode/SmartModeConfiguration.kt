package com.dorsavia.turboconnect.api.smartmode

/**
 * Implemented per goal type; the status is pushed in through setStatus.
 */
interface SmartModeConfiguration {
    /**
     * Sets the configuration status.
     */
    fun setStatus(status: SmartModeStatus)

    /**
     * Total amount of time to be used for the measurements.
     */
    val computationInterval: Int

    /**
     * Method to indicate if the Smart Mode process must be stopped.
     */
    fun shouldStop(): Boolean = false

    /**
     * Method to calculate the support level for the required support.
     */
    fun calculateSupportLevel(): Int
}
