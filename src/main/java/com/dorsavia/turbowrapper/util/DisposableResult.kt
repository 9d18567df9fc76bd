package com.dorsavia.turbowrapper.util

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

/**
 * Disposes the subscription that a successful registration handed back; a failed registration
 * holds nothing to dispose.
 */
fun Result<Disposable>.dispose() {
    if (this is Success) data.dispose()
}
