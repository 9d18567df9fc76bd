package com.dorsavia.core.koin

import app.time.codec.InstantGsonAdapter
import app.time.codec.LocalDateGsonAdapter
import app.time.codec.LocalDateTimeGsonAdapter
import com.google.gson.GsonBuilder
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import org.koin.core.scope.Scope
import pf.a_2

object GsonFactory : Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, parameters: a_2): Any {
        val builder = GsonBuilder()
        // Date pattern used for java.util.Date values
        builder.g = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        // Each adapter is tied to its exact class, so subclasses are not covered by it.
        builder.b(LocalDateGsonAdapter(), LocalDate::class.java)
        builder.b(LocalDateTimeGsonAdapter(), LocalDateTime::class.java)
        builder.b(InstantGsonAdapter(), Instant::class.java)
        return builder.a()
    }
}
