package com.dorsavia.turboconnect.log

import com.dorsavia.turboconnect.TurboConnect
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern

/**
 * Adds logs to the TurboConnect logging mechanism. These logs are distributed to the registered loggers
 * and published to the log subscribers.
 */
object Log : KoinComponent {
    private val turboSDKKoinComponent: TurboSDKKoinComponent = TurboSDKKoinComponent()
    override fun getKoin(): Koin = turboSDKKoinComponent.getKoin()

    private val TAG = "sdk.Log"

    /** Minimum log level passed to subscribers; values below 2 restore the default of 6 */
    var logLevel = 6
        set(value) {
            field = if (value < 2) 6 else value
        }

    private val loggers = CopyOnWriteArrayList<ILogger>()

    private val dispatcherProvider: DispatcherProvider by inject()

    /**
     * Each index equals its level number, from VERBOSE at 2 to ASSERT at 7, so slots 0 and 1 stay
     * blank.
     */
    val LOG_LEVELS = arrayOf(
        "", "",
        "VERBOSE", "DEBUG", "INFO", "WARN", "ERROR", "ASSERT"
    )

    /**
     * Entries emitted while nothing is collecting are lost, and tryEmit drops an entry once 64
     * wait behind a slow subscriber.
     */
    private val logFlow: MutableSharedFlow<Triple<Int, String, Throwable?>> = MutableSharedFlow(extraBufferCapacity = 64)

    internal fun d(message: String) = dispatch(3, message = message) { it.d(callerTag(null), message) }
    internal fun e(message: String) = dispatch(6, message = message) { it.e(callerTag(null), message) }
    internal fun i(message: String) = dispatch(4, message = message) { it.i(callerTag(null), message) }
    internal fun w(message: String) = dispatch(5, message = message) { it.w(callerTag(null), message) }
    internal fun d(throwable: Throwable) = dispatch(3, throwable = throwable) { it.d(throwable) }
    internal fun e(throwable: Throwable) = dispatch(6, throwable = throwable) { it.e(throwable) }
    internal fun i(throwable: Throwable) = dispatch(4, throwable = throwable) { it.i(throwable) }
    internal fun w(throwable: Throwable) = dispatch(5, throwable = throwable) { it.w(throwable) }
    internal fun e(message: String, throwable: Throwable) =
        dispatch(6, message = message, throwable = throwable) { it.e(callerTag(null), message, throwable) }

    internal fun callerTag(e: Throwable?): String {
        // A throwable's own trace points where it was created, so its tag can differ from the
        // logging call site.
        val stackTrace = e?.stackTrace?.takeUnless { it.isEmpty() }
            ?: Throwable().stackTrace

        // Index of the first stack trace element outside the log classes
        val index = stackTrace.indexOfFirst {
            val className = it.className
            // The prefix match also skips LogLevel and lambdas generated inside Log.
            !className.startsWith("com.dorsavia.turboconnect.log.Log")
        }

        val element = when {
            index < 0 -> {
                dispatch(6, throwable = IllegalStateException("Not enough stacktrace elements; might be a proguard issue"),
                    block = { logger: ILogger -> logger.e(TAG, "Not enough stacktrace elements; might be a proguard issue", IllegalStateException("Not enough stacktrace elements; might be a proguard issue")) })
                null
            }
            else -> stackTrace[index]
        }

        val tag = element?.toString()
            // Use the short name after stripping the parent package name from classes
            ?.replace(Regex("com\\.specialized\\.turboconnect[a-z.]+([A-Z][a-zA-Z]+)"), "sdk.$1")
            ?.let {
                if (it.startsWith("sdk.NetworkModuleKt")) "okhttp.OkHttpClient"
                else it
            }
            ?: TAG

        // Android rejects tags longer than 23 characters below API 24, so longer tags are
        // shortened only there.
        return if (tag.length <= 23 || TurboConnect.Build.SDK_INT >= 24) {
            tag
        } else tag.abbreviateMiddle(23)
    }

    internal fun addLogger(logger: ILogger) { loggers.add(logger) }
    internal fun clearLoggers() = loggers.clear()

    /**
     * Dispatches each log to the registered loggers
     * @param message the human readable message describing the situation - can be e.g. a status or error message
     * @param throwable the error related to the situation - its stacktrace is used for the tag when present
     */
    private fun dispatch(level: Int, message: String? = null, throwable: Throwable? = null, block: (ILogger) -> Unit) {
        // Call every registered logger
        loggers.forEach(block)
        // When message is null, the subscriber text falls back to the throwable's localized
        // message.
        logFlow.tryEmit(Triple(level, "${callerTag(throwable)}: ${message ?: throwable?.localizedMessage}", throwable))
    }

    // -------------------------------------------------------- //
    // --------------------  LOG HANDLING  -------------------- //
    // -------------------------------------------------------- //

    /** Start listening to the log messages sent to this class and provide them to the callback parameter */
    fun subscribeForLogs(callback: (Int, String) -> Unit) = dispatcherProvider.io.launch {
        // The filter reads logLevel on every entry, so changes reach running subscriptions; the
        // destructured logLevel is the entry's own level.
        logFlow.asSharedFlow().filter { it.first >= logLevel }.collect { (logLevel, message, _) -> callback(logLevel, message) }
    }
}

fun String.abbreviateMiddle(length: Int): String {
    if (this.length > length) {
        // For length 23, start is 11, so 11 leading and 11 trailing characters around one ellipsis
        // give 23.
        val start = (length - 1) / 2
        val matcher = Pattern.compile("^(.{$start,}?).*(.{$start,}?)$").matcher(this)
        // A string with a line break does not match and is returned unchanged.
        if (matcher.matches()) return matcher.group(1) + '\u2026' + matcher.group(2)
    }

    return this
}
