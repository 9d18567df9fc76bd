package com.dorsavia.turboconnect.bluetooth

/**
 * A result is empty only when all four command and update lists are empty.
 */
fun BluetoothProtocolModel.ModelResult.isEmpty(): Boolean =
    !(idCommands.isNotEmpty() || bleCommands.isNotEmpty() || parameterUpdates.isNotEmpty() || connectionStateUpdates.isNotEmpty())
