/*
 * Wraps a CharacteristicWrite's data in Success; any other event fails the cast.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.model.Success

object CharacteristicWriteMapper{
    operator fun invoke(it: PeripheralEvent) = Success((it as CharacteristicWrite).data)
}
