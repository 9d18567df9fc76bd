/*
 * Mapper that wraps a Unit result as Success(Done) for this component.
 */
package com.dorsavia.turboconnect.ota.components

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal fun OtaComponent.doneResultMapper(): (Unit) -> Result<Done> = {
    Success(Done(this))
}
