package analytics.event

/**
 * The button that the user tapped, for analytics: the key of its string resource and the text
 * that the user saw on it.
 */
data class CallToAction(val stringKey: String, val localizedText: String) {
    val key: String get() = stringKey
    val buttonTextKey: String get() = stringKey
    val buttonText: String get() = localizedText
    val text: String get() = localizedText
}
