/*
 * Gathers small shared helpers: a mutex-guarded command queue with a timeout and a fallback value,
 * numeric clamping and step rounding, clock and time zone readings, and per-environment address
 * and auth lookups. It also holds a package-info call that works on old and new SDKs, and list,
 * digit, date and hex helpers.
 */
@file:JvmName("ExtensionsKt")

package com.dorsavia.turboconnect.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

import com.dorsavia.turboconnect.R
import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheral
import com.dorsavia.turboconnect.log.Log

import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Holding the lock makes queued blocks run one at a time. The timeout covers only the block, not
 * the wait for the lock.
 */
suspend fun <T> Mutex.queueWithTimeout(
    timeout: Long = BluetoothPeripheral.DEFAULT_GATT_TIMEOUT,
    default: T,
    block: suspend CoroutineScope.() -> T
): T {
    // Captured up front so failures can be traced back to the caller
    val callerFuncName = IllegalStateException().stackTraceToString()

    return try {
        withLock {
            // A timeout and a block that returns null both give default.
            withTimeoutOrNull(timeout, block) ?: default
        }
    } catch (e: Exception) {
        // TimeoutCancellationException extends CancellationException, so timeouts are logged as
        // errors and other cancellations as debug. Both return default instead of rethrowing.
        if (e is CancellationException && e !is TimeoutCancellationException) {
            Log.d("BLE Queue command cancelled! ${e.stackTraceToString()} \n $callerFuncName")
        } else {
            Log.e("BLE Queue failed to process! ${e.stackTraceToString()} \n $callerFuncName")
        }
        default
    }
}

/**
 * With an empty range such as 5..3, a value of 4 is below first and returns 5.
 */
fun Int.clamped(range: IntRange): Int {
    if (this < range.first) return range.first
    if (this > range.last) return range.last
    return this
}

fun Long.clamped(range: LongRange): Long {
    if (this < range.first) return range.first
    if (this > range.last) return range.last
    return this
}

/**
 * NaN fails both comparisons and is returned unchanged.
 */
fun Double.clamped(range: IntRange): Double {
    if (this < range.first) return range.first.toDouble()
    if (this > range.last) return range.last.toDouble()
    return this
}

/**
 * Integer division truncates toward zero: 17 gives 15 and -17 gives -15 for step 5. A step of 0
 * throws ArithmeticException.
 */
fun Int.roundingToStep(step: Int): Int {
    return this / step * step
}

fun Long.roundingToStep(step: Long): Long {
    return this / step * step
}

fun currentTimeSeconds(): Long {
    return TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().timeInMillis)
}

/**
 * The offset is taken at the current instant, so it includes daylight saving; +5:30 gives 330.
 */
fun currentTimezoneInMinutesFromUtc(): Int {
    val currentTimezoneInMillis = TimeZone.getDefault().getOffset(Calendar.getInstance().timeInMillis)
    return TimeUnit.MILLISECONDS.toMinutes(currentTimezoneInMillis.toLong()).toInt()
}

fun dateFromSeconds(timestamp: Long): Date {
    return Date(timestamp * 1000)
}

/**
 * Only the blank check trims, so " staging" still falls through to PROD.
 */
fun Context.getEnvironment(): Environment {
    val environment = getString(R.string.environment)
    if (environment.trim().isEmpty()) return Environment.PROD
    return Environment.fromString(environment)
}

/**
 * The endpoint is appended with no separator added.
 */
fun Context.getServerAddress(endpoint: String): String {
    return EndpointSettings.getAddress(this) + endpoint
}

fun Context.getAuthServerAddress(): String {
    return EndpointSettings.getAuthAddress(this)
}

fun Context.getAuthCertificateFingerprint(): String {
    return AuthSettings.getCertificateFingerprint(this)
}

fun Context.getAuthCertificateHostName(): String {
    return AuthSettings.getCertificateHostName(this)
}

fun Context.getAuthJWTPublicKeyFile(): String {
    return AuthSettings.getJWTPublicKeyFile(this)
}

/**
 * The PackageInfoFlags overload exists from API 33; both branches pass no flags.
 */
@Suppress("DEPRECATION")
fun PackageManager.getPackageInfoCompat(packageName: String): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
    else getPackageInfo(packageName, 0)

fun PackageInfo.getVersionCode(): Long = longVersionCode

/**
 * Steps by code point, so digits outside the BMP count. An empty sequence returns true.
 */
fun CharSequence.isDigitsOnly(): Boolean {
    var index = 0
    while (index < length) {
        val codePoint = Character.codePointAt(this, index)
        if (!Character.isDigit(codePoint)) return false
        index += Character.charCount(codePoint)
    }
    return true
}

/**
 * to is an index in the original list. Moving [a,b,c,d] with move(0,2) gives [b,a,c,d], while
 * move(0,3) appends a, because to then equals the shrunk size.
 */
fun <T> MutableList<T>.move(from: Int, to: Int) {
    val element = removeAt(from)
    when {
        from > to -> add(to, element)
        to == size -> add(element)
        else -> add(to - 1, element)
    }
}

/**
 * Expects year-since-2000, month and day. Single digits get a leading zero (3 becomes "03"). Any
 * other size returns "".
 */
fun IntArray.toDateString(): String {
    return if (size == 3) {
        val year = this[0] + 2000
        val month = if (this[1] > 9) this[1].toString() else "0${this[1]}"
        val day = if (this[2] > 9) this[2].toString() else "0${this[2]}"
        "$year-$month-${day}T00:00:00.000+0000"
    } else {
        ""
    }
}

fun ByteArray.toHex(): String {
    val hexCode = "0123456789ABCDEF"
    return if (this.isNotEmpty()) {
        val stringBuilder = StringBuilder()
        this.forEach {
            val hex = it.toInt()
            // Masking after toInt undoes sign extension, so byte -1 becomes "\xFF".
            val starting = (hex and 0xF0).ushr(4)
            val last = hex and 0x0F
            stringBuilder.append("\\x${hexCode[starting]}${hexCode[last]}")
        }

        stringBuilder.toString()
    } else {
        "empty"
    }
}
