package com.dorsavia.core.logging

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

public class LogDropper(
    val logRepository: LogRepository? = null,
) {
    private lateinit var scope: CoroutineScope

    /**
     * Starts logging: lines go to logcat when verbose, and every line is queued for the
     * repository, which flushes the queue to its database from then on.
     */
    public fun init(
        scope: CoroutineScope,
        verbose: Boolean,
        fileProviderAuthority: String,
        buildFlavor: String,
        additionalInfoProvider: () -> AdditionalLogInfo,
    ) {
        this.scope = scope
        logRepository?.also {
            it.fileProviderAuthority = fileProviderAuthority
            it.buildFlavor = buildFlavor
            it.additionalInfoProvider = additionalInfoProvider
            it.enabled = verbose
            it.isInitialized = true
            scope.launch { LogRepositoryInitializer(it).initialize() }
        }
        LogTree.treeArray = LogTree.treeArray.plus(LogTree(verbose, LogEnqueuer(this, null)))
    }

    /** Writes every stored line to a text file; gives its uri, or null on failure. */
    public fun writeLogsToDiskAsync(): Deferred<Uri?> = scope.async {
        logRepository?.let { repository -> repository.dumpLogs { dumpTxtLogFile(repository) } }
    }

    /** Writes the stored lines with their file infos to a JSON file; gives its uri, or null. */
    public fun writeJsonLogsToDiskAsync(): Deferred<Uri?> = scope.async {
        logRepository?.let { repository -> repository.dumpLogs { dumpJsonLogFile(repository) } }
    }

    public class AdditionalLogInfo(
        public val userUuid: String,
        public val appSpecificInfo: Map<String, String>?,
    ) {
        /**
         * Both values are fixed, so in practice equality turns on userUuid and appSpecificInfo.
         */
        public val appVersion: String = "1.0.0"
        public val buildNumber: Int = 48035
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AdditionalLogInfo) return false

            if (userUuid != other.userUuid) return false
            if (appVersion != other.appVersion) return false
            if (buildNumber != other.buildNumber) return false
            if (appSpecificInfo != other.appSpecificInfo) return false

            return true
        }

        public override fun hashCode(): Int {
            // Uses the same four fields as equals, so equal instances hash alike; a null
            // appSpecificInfo adds 0.
            var result = userUuid.hashCode()
            result = 31 * result + appVersion.hashCode()
            result = 31 * result + buildNumber
            result = 31 * result + (appSpecificInfo?.hashCode() ?: 0)
            return result
        }

        public override fun toString(): String {
            return "AdditionalLogInfo(" +
                "userUuid=$userUuid, " +
                "appVersion=$appVersion, " +
                "buildNumber=$buildNumber, " +
                "appSpecificInfo=$appSpecificInfo" + ")"
        }
    }
}
