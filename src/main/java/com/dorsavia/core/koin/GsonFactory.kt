/*
 * Builds a fresh Gson on each call, with a date pattern for java.util.Date and adapters for three
 * java.time types. In that pattern, 'T' and 'Z' are quoted, so both are literal characters rather
 * than time-zone fields.
 */
package com.dorsavia.core.koin

import com.google.gson.Gson
import app.time.codec.InstantGsonAdapter
import app.time.codec.LocalDateGsonAdapter
import app.time.codec.LocalDateTimeGsonAdapter
import com.google.gson.GsonBuilder
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object GsonFactory : Function2<Scope, ParametersHolder, Gson> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Gson {
        val builder = GsonBuilder()
        // Date pattern used for java.util.Date values
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        // registerTypeAdapter binds each adapter to its exact type, so these fields go through the
        // adapters instead of Gson's reflection.
        builder.registerTypeAdapter(LocalDate::class.java, LocalDateGsonAdapter())
        builder.registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeGsonAdapter())
        builder.registerTypeAdapter(Instant::class.java, InstantGsonAdapter())
        return builder.create()
    }
}
