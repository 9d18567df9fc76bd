package chart

/**
 * The scan list's signal bars for a received signal strength in dBm: -100 dBm or weaker (or no
 * reading) gives 0, each 10 dB stronger one more, up to 5 at -50 dBm (the indicator's six
 * segments highlight indices 0 to the count).
 */
fun Int?.signalStrengthBarCount(): Int = if (this == null) 0 else ((this + 100) / 10).coerceIn(0, 5)
