/*
 * Koin qualifier that wraps a string and prints as that raw string.
 */
package keys

import org.koin.core.qualifier.Qualifier

data class StringValue(override val value: String) : Qualifier {
    override fun toString() = value
}
