package com.dorsavia.core.logging

public class LogDropper(
    private val repository: LogRepository? = null,
) {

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
