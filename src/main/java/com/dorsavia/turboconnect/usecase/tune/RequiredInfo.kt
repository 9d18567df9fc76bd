/*
 * Identifies whose screen settings are read and saved: user email, bike type and HMI type.
 */
package com.dorsavia.turboconnect.usecase.tune

import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.HmiType

data class RequiredInfo(

        val email: String,

        val bikeType: BikeType,

        val hmiType: HmiType
)
