/*
 * Three Gson adapters share one base: writing emits the value's toString, and reading passes the
 * JSON string to the parse function each subclass supplies.
 */
package app.time.codec

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime

/** Gson adapters of the java.time values, as their ISO-8601 strings; null stays null. */
class LocalDateGsonAdapter : IsoStringGsonAdapter<LocalDate>(LocalDate::parse)

class LocalDateTimeGsonAdapter : IsoStringGsonAdapter<LocalDateTime>(LocalDateTime::parse)

class InstantGsonAdapter : IsoStringGsonAdapter<Instant>(Instant::parse)

abstract class IsoStringGsonAdapter<T : Any>(private val parse: (String) -> T) : TypeAdapter<T>() {
    override fun write(out: JsonWriter, value: T?) {
        if (value == null) out.nullValue() else out.value(value.toString())
    }

    override fun read(input: JsonReader): T? {
        // nextString would throw on a null token, so the null is consumed here first.
        if (input.peek() == JsonToken.NULL) {
            input.nextNull()
            return null
        }
        // Text that parse rejects throws, such as a DateTimeParseException.
        return parse(input.nextString())
    }
}
