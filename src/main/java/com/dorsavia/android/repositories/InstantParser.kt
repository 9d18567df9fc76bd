/*
 * Parses ISO-8601 instant text, and returns Instant.MIN instead of throwing when the text cannot
 * be parsed.
 */
package com.dorsavia.android.repositories

import java.time.Instant
import java.time.format.DateTimeParseException

object InstantParser : (String) -> Instant {

    override fun invoke(string: String): Instant = try {
        Instant.parse(string)
    } catch (exception: DateTimeParseException) {
        Instant.MIN
    }
}
