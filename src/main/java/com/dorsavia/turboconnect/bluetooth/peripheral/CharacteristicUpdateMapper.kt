/*
 * Wraps a CharacteristicUpdate's data in Success; any other event fails the cast.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.model.Success

object CharacteristicUpdateMapper {
    operator fun invoke(it: PeripheralEvent) = Success((it as CharacteristicUpdate).data)
}
