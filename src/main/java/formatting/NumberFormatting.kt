package formatting

import java.util.Locale
import kotlin.math.roundToLong

/** The value rounded to a whole number, or null when there is no value. */
fun Number?.formatWhole(): String? = this?.toDouble()?.roundToLong()?.toString()

/** A speed with one decimal, or null when there is no value. */
fun Number?.formatSpeed(): String? = this?.formatDecimal(1)

/** The value with the given number of decimals, in the user's locale. */
fun Number.formatDecimal(decimals: Int): String = String.format(Locale.getDefault(), "%.${decimals}f", toDouble())

/** A duration in seconds as h:mm:ss, or m:ss under an hour. */
fun Number.formatDuration(): String {
    val seconds = toLong()
    val hours = seconds / 3600
    val minutes = seconds % 3600 / 60
    return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, seconds % 60) else "%d:%02d".format(minutes, seconds % 60)
}
