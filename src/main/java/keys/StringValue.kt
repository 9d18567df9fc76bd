package keys

/**
 * The value is also the string form, so printing the key shows the raw text.
 */
data class StringValue(override val value: String) : KeyValue {
    override fun toString() = value
}
