/*
 * Builds one HmiOtaSettings result by chaining three parameter reads on the same ParameterReader.
 */
package com.dorsavia.turboconnect.ota.components.hmi

import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.ota.HmiOtaSettings
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.pubsub.ParameterReader

object HmiOtaSettingsParameters {
    internal suspend fun read(reader: ParameterReader): Result<HmiOtaSettings> {
        // The reads run one after another: hardware version, then firmware version, then AutoOff.
        // Each read is issued from inside the previous read's continuation. Only the versionName
        // of the firmware version is kept, while the hardware version and auto-off values go into
        // HmiOtaSettings as read.
        return reader.read(Parameters.System.HmiHwVersion)
                .thenSuspend { hardwareVersion ->
                    reader.read(Parameters.System.HmiSwVersion).thenSuspend { firmwareVersion ->
                        reader.read(Parameters.System.AutoOff).then { autoOff ->
                            Success(HmiOtaSettings(hardwareVersion, firmwareVersion.versionName, autoOff))
                        }
                    }
                }
    }
}
