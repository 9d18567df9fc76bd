package util

import java.text.NumberFormat

/** [value] rounded to a whole number in the device's locale (grouping separators included), or null without a value. */
fun formatNumber(value: Double?): String? =
    value?.let { NumberFormat.getNumberInstance().apply { maximumFractionDigits = 0 }.format(it) }
