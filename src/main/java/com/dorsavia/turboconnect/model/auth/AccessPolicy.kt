/*
 * Maps bike parameters to the Policy values that govern them, through an extension property that
 * is one when expression evaluated anew on each read. Entries are grouped by component (battery
 * info, battery live data, motor, system and HMI), and numbered battery parameters are split
 * between primary and extender policies. Any parameter not listed falls to a branch that logs an
 * error and yields null, so the property's type is nullable.
 */
package com.dorsavia.turboconnect.model.auth

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeParameter

/**
 * Nothing is cached, so every read walks the when again. Because the else branch makes the when
 * exhaustive, a BikeParameter added without its own branch still compiles and returns null with an
 * error log.
 */
val BikeParameter.accessPolicy: Policy?
    get() = when (this) {
        // Battery info
        BikeParameter.BATTERY1_MODEL_NAME                -> Policy.BIKE_METRICS_BATTERY_INFO_PRIMARY_MODEL_NAME
        // Numbered batteries follow one rule throughout: index 1 maps to a PRIMARY policy and
        // index 2 to an EXTENDER policy. For example, BATTERY2_MODEL_NAME resolves to the EXTENDER
        // model-name policy.
        BikeParameter.BATTERY2_MODEL_NAME                -> Policy.BIKE_METRICS_BATTERY_INFO_EXTENDER_MODEL_NAME
        BikeParameter.BATTERY1_SERIAL_NUMBER             -> Policy.BIKE_METRICS_BATTERY_INFO_PRIMARY_SERIAL_NUMBER
        BikeParameter.BATTERY2_SERIAL_NUMBER             -> Policy.BIKE_METRICS_BATTERY_INFO_EXTENDER_SERIAL_NUMBER
        BikeParameter.BATTERY1_TOTAL_CHARGE_CYCLES       -> Policy.BIKE_METRICS_BATTERY_INFO_PRIMARY_TOTAL_CHARGE_CYCLES
        BikeParameter.BATTERY2_TOTAL_CHARGE_CYCLES       -> Policy.BIKE_METRICS_BATTERY_INFO_EXTENDER_TOTAL_CHARGE_CYCLES
        BikeParameter.BATTERY1_ON_BIKE_CHARGE_CYCLES     -> Policy.BIKE_METRICS_BATTERY_INFO_PRIMARY_ON_BIKE_CHARGE_CYCLES
        BikeParameter.BATTERY2_ON_BIKE_CHARGE_CYCLES     -> Policy.BIKE_METRICS_BATTERY_INFO_EXTENDER_ON_BIKE_CHARGE_CYCLES
        BikeParameter.BATTERY1_FULL_CAPACITY             -> Policy.BIKE_METRICS_BATTERY_INFO_PRIMARY_FULL_CAPACITY
        BikeParameter.BATTERY2_FULL_CAPACITY             -> Policy.BIKE_METRICS_BATTERY_INFO_EXTENDER_FULL_CAPACITY

        // Names differ across the mapping here: HARDWARE parameters map to HARDWARE_VERSION
        // policies, and FIRMWARE parameters map to SOFTWARE_VERSION policies.
        BikeParameter.BATTERY1_HARDWARE                  -> Policy.BIKE_METRICS_BATTERY_INFO_PRIMARY_HARDWARE_VERSION
        BikeParameter.BATTERY2_HARDWARE                  -> Policy.BIKE_METRICS_BATTERY_INFO_EXTENDER_HARDWARE_VERSION
        BikeParameter.BATTERY1_FIRMWARE                  -> Policy.BIKE_METRICS_BATTERY_INFO_PRIMARY_SOFTWARE_VERSION
        BikeParameter.BATTERY2_FIRMWARE                  -> Policy.BIKE_METRICS_BATTERY_INFO_EXTENDER_SOFTWARE_VERSION

        // Battery live data
        BikeParameter.BATTERY1_REMAINING_CAPACITY        -> Policy.BIKE_METRICS_BATTERY_LIVE_DATA_PRIMARY_REMAINING_CAPACITY
        // Live readings resolve to LIVE_DATA policies, distinct from the INFO policies above, so
        // static battery details and changing values never share a policy.
        BikeParameter.BATTERY2_REMAINING_CAPACITY        -> Policy.BIKE_METRICS_BATTERY_LIVE_DATA_EXTENDER_REMAINING_CAPACITY
        BikeParameter.BATTERY1_HEALTH                    -> Policy.BIKE_METRICS_BATTERY_LIVE_DATA_PRIMARY_HEALTH
        BikeParameter.BATTERY2_HEALTH                    -> Policy.BIKE_METRICS_BATTERY_LIVE_DATA_EXTENDER_HEALTH
        BikeParameter.BATTERY1_TEMPERATURE               -> Policy.BIKE_METRICS_BATTERY_LIVE_DATA_PRIMARY_TEMPERATURE
        BikeParameter.BATTERY2_TEMPERATURE               -> Policy.BIKE_METRICS_BATTERY_LIVE_DATA_EXTENDER_TEMPERATURE
        BikeParameter.BATTERY1_VOLTAGE_LEVEL             -> Policy.BIKE_METRICS_BATTERY_LIVE_DATA_PRIMARY_VOLTAGE_LEVEL
        BikeParameter.BATTERY2_VOLTAGE_LEVEL             -> Policy.BIKE_METRICS_BATTERY_LIVE_DATA_EXTENDER_VOLTAGE_LEVEL
        BikeParameter.BATTERY1_CURRENT_LEVEL             -> Policy.BIKE_METRICS_BATTERY_LIVE_DATA_PRIMARY_CURRENT_LEVEL
        BikeParameter.BATTERY2_CURRENT_LEVEL             -> Policy.BIKE_METRICS_BATTERY_LIVE_DATA_EXTENDER_CURRENT_LEVEL
        BikeParameter.BATTERY1_CHARGING_ACTIVE           -> Policy.BIKE_METRICS_BATTERY_LIVE_DATA_PRIMARY_CHARGING_ACTIVE
        BikeParameter.BATTERY2_CHARGING_ACTIVE           -> Policy.BIKE_METRICS_BATTERY_LIVE_DATA_EXTENDER_CHARGING_ACTIVE
        BikeParameter.BATTERY1_STATE_OF_CHARGE           -> Policy.BIKE_METRICS_BATTERY_LIVE_DATA_PRIMARY_STATE_OF_CHARGE
        BikeParameter.BATTERY2_STATE_OF_CHARGE           -> Policy.BIKE_METRICS_BATTERY_LIVE_DATA_EXTENDER_STATE_OF_CHARGE

        // Motor
        BikeParameter.MOTOR_SERIAL_NUMBER                    -> Policy.BIKE_METRICS_MOTOR_INFO_SERIAL_NUMBER
        // The EXTENDED hardware parameter is the one given the motor hardware-version policy.
        BikeParameter.MOTOR_HARDWARE_EXTENDED                -> Policy.BIKE_METRICS_MOTOR_INFO_HARDWARE_VERSION
        BikeParameter.MOTOR_FIRMWARE                         -> Policy.BIKE_METRICS_MOTOR_INFO_SOFTWARE_VERSION
        BikeParameter.MOTOR_TEMPERATURE                      -> Policy.BIKE_METRICS_MOTOR_LIVE_DATA_TEMPERATURE
        BikeParameter.MOTOR_POWER                            -> Policy.BIKE_METRICS_MOTOR_LIVE_DATA_POWER
        BikeParameter.MOTOR_RIDER_INPUT_POWER                -> Policy.BIKE_METRICS_MOTOR_LIVE_DATA_RIDER_INPUT_POWER

        // System
        BikeParameter.SYSTEM_MODEL_STRING                    -> Policy.BIKE_METRICS_SYSTEM_INFO_MODEL_ID
        BikeParameter.SYSTEM_BIKE_DOMAIN                     -> Policy.BIKE_METRICS_SYSTEM_INFO_DOMAIN
        BikeParameter.SYSTEM_EBIKE_SERIAL_NUMBER             -> Policy.BIKE_METRICS_SYSTEM_INFO_SERIAL_NUMBER
        BikeParameter.SYSTEM_FIRMWARE_BUNDLE_ID              -> Policy.BIKE_METRICS_SYSTEM_INFO_SOFTWARE_VERSION
        BikeParameter.SYSTEM_SPEED_LIMIT_STRING              -> Policy.BIKE_METRICS_SYSTEM_INFO_SPEED_LIMIT
        // Gradient and altitude gain map to policies directly under SYSTEM, without the INFO or
        // LIVE_DATA level that neighbouring entries use.
        BikeParameter.SYSTEM_GRADIENT                        -> Policy.BIKE_METRICS_SYSTEM_GRADIENT
        BikeParameter.SYSTEM_ALT_GAIN                        -> Policy.BIKE_METRICS_SYSTEM_ALT_GAIN
        // These three are MOTOR_ parameters, yet they resolve to SYSTEM live-data policies, so a
        // parameter's prefix does not decide its policy group.
        BikeParameter.MOTOR_ODOMETER                         -> Policy.BIKE_METRICS_SYSTEM_LIVE_DATA_ODOMETER
        BikeParameter.MOTOR_BIKE_CADENCE                     -> Policy.BIKE_METRICS_SYSTEM_LIVE_DATA_CADENCE
        BikeParameter.MOTOR_BIKE_SPEED                       -> Policy.BIKE_METRICS_SYSTEM_LIVE_DATA_SPEED

        // HMI
        BikeParameter.SYSTEM_HMI_SERIAL_NUMBER               -> Policy.BIKE_METRICS_HMI_INFO_SERIAL_NUMBER
        // HMI versions use the same HARDWARE_VERSION and SOFTWARE_VERSION naming as the battery
        // and motor entries.
        BikeParameter.SYSTEM_HMI_HW_VERSION                  -> Policy.BIKE_METRICS_HMI_INFO_HARDWARE_VERSION
        BikeParameter.SYSTEM_HMI_SW_VERSION                  -> Policy.BIKE_METRICS_HMI_INFO_SOFTWARE_VERSION

        else -> {
            // An error line is logged for each read of an unmapped parameter, since no result is
            // remembered between calls.
            Log.e("No access policy found for parameter: $this")
            null
        }
    }
