package util.errors

import platform.DefaultSuppressionStrategy

/**
 * Exception-suppression strategy that uses the built-in support for suppressed exceptions
 * when the Android API level is unknown or at least 19, and the base strategy otherwise.
 */
internal open class SuppressionStrategy : DefaultSuppressionStrategy() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val version = SdkVersion.sdkInt
        // API level unknown: use the built-in support
        if (version == null) {
            cause.addSuppressed(exception)
        } else {
            // Throwable.addSuppressed is available from API level 19; older levels fall back to
            // the base strategy.
            if (version >= 19) {
                cause.addSuppressed(exception)
            } else {
                super.addSuppressed(cause, exception)
            }
        }
    }

    object SdkVersion {
        /**
         * Read by reflection so this also loads off Android; a missing field, a non-Int value or a
         * value of 0 or less gives null.
         */
        @JvmField
        val sdkInt: Int? =
            try {
                (Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int)
                    ?.takeIf { it > 0 }
            } catch (_: Throwable) {
                null // We can't determine
            }
    }
}
