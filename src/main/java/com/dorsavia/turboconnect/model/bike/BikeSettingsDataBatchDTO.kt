package com.dorsavia.turboconnect.model.bike

import com.dorsavia.turboconnect.util.serializers.DateSerializer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Reads "yyyy/MM/dd" and rewrites it in DateSerializer.df; null, blank or unparsable input gives
 * "".
 */
fun formatDate(date: String?): String =
    if (!date.isNullOrBlank()) {
        var formattedDate = ""
        // parse the date and format it using the default format
        val writeFormat = SimpleDateFormat("yyyy/MM/dd", Locale.US)

        // SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
        // over instead of failing.
        try {
            formattedDate = writeFormat.parse(date)?.let {
                DateSerializer.df.format(it)
            } ?: ""
        } catch (e: ParseException) {
            // an unparsable date yields an empty string
        }

        formattedDate
    } else {
        ""
    }
