package com.dorsavia.core.logging

import androidx.annotation.Keep
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This data class represents metadata associated with a collection of log files.
 */
@Serializable
@Keep
data class LogFileInfo(
    // app environment or flavor.
    @SerialName("env")
    val buildFlavor: String,

    // OS version.
    @SerialName("X-SBC-APPLICATION-OS-VERSION")
    val osVersion: String,

    // Device make and model.
    @SerialName("X-SBC-APPLICATION-DEVICE-VERSION")
    val deviceMakeAndModel: String,

    // region code.
    val region: String,

    // language.
    val language: String,

    // user id.
    val userUuid: String,

    // app version.
    @SerialName("X-SBC-APPLICATION-VERSION")
    val appVersion: String,

    // build number.
    @SerialName("X-SBC-APPLICATION-BUILD")
    val buildNumber: String,

    // additional callsite specific information.
    @SerialName(appSpecificInfoSerialName)
    val appSpecificInfo: Map<String, String>?,
) {
    // application identifier; not part of equals, hashCode, copy or toString.
    @SerialName("X-SBC-APPLICATION")
    val application: String = "Example Application"

    // operating system; not part of equals, hashCode, copy or toString.
    @SerialName("X-SBC-APPLICATION-OS")
    val os: String = "Android"

    /**
     * Each call generates a new random identifier, so converting the same info twice produces two
     * distinct entities. The application and os values are not passed on.
     */
    fun toEntity(createdAt: Instant): LogFileInfoEntity {
        return LogFileInfoEntity(
            id = UUID.randomUUID().toString(),
            createdAt = createdAt,
            buildFlavor = buildFlavor,
            osVersion = osVersion,
            deviceMakeAndModel = deviceMakeAndModel,
            region = region,
            language = language,
            userUuid = userUuid,
            appVersion = appVersion,
            buildNumber = buildNumber,
            appSpecificInfo = appSpecificInfo,
        )
    }

    companion object {
        /**
         * This must be const because it is used as an annotation argument. Code that reads the
         * serialized form can use it to look up the same key.
         */
        const val appSpecificInfoSerialName: String = "appSpecificInfo"
    }
}
