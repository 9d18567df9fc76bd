/*
 * Converts LocalDateTime to and from ISO-8601 local text, passing null through as null.
 */
package app.datetime;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public final class DateTimeUtils {
    public static final DateTimeFormatter ISO_FORMATTER = DateTimeFormatter.ISO_OFFSET_DATE_TIME;

    public static String formatDateTime(LocalDateTime dateTime) {
        return dateTime != null ? dateTime.toString() : null;
    }

    /**
     * Text that is not in ISO local date-time form throws DateTimeParseException.
     */
    public static LocalDateTime parseDateTime(String dateTimeString) {
        return dateTimeString != null
            ? DateTimeFormatter.ISO_LOCAL_DATE_TIME.parse(dateTimeString, LocalDateTime::from)
            : null;
    }
}
