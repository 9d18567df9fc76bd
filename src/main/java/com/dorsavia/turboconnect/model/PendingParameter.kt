package com.dorsavia.turboconnect.model

import com.dorsavia.turboconnect.bluetooth.BluetoothProtocolModel

/**
 * A parameter the app has asked for and whose answer of this publish type has not come yet.
 */
data class PendingParameter(
    val id: BikeParameter,
    val publishType: BluetoothProtocolModel.ParameterPublishType,
)
