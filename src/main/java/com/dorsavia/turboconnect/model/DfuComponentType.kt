/*
 * Serializable enum of component kinds with numeric ids; UNKNOWN uses -1, outside the others'
 * range.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

@Serializable
enum class DfuComponentType(val id: Int) {
    UNKNOWN(-1),
    MAIN_MCU(0x00),
    SUB_MCU(0x01),
    PLW_BATTERY1(0x02),
    PLW_BATTERY2(0x03),
    MOTOR(0x06),
    BROSE_MOTOR_PARAMETERS(0x07),
}
