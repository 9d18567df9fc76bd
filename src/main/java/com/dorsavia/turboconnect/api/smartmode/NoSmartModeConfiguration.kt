package com.dorsavia.turboconnect.api.smartmode

/**
 * A SmartMode configuration that does not do anything.
 */
internal object NoSmartModeConfiguration : SmartModeConfiguration {

    /**
     * Required by the interface even though this configuration computes nothing.
     */
    override val computationInterval: Int = 10

    /**
     * Always zero, so support never rises under this configuration.
     */
    override fun calculateSupportLevel(): Int = 0

    override fun setStatus(status: SmartModeStatus) {
        // This configuration does not do anything with the provided status.
    }

    /**
     * Never asks to stop, so only the caller ends the session.
     */
    override fun shouldStop(): Boolean = false
}
