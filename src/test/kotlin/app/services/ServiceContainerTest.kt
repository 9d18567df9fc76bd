/*
 * Checks ServiceContainer's lookup order. Services registered on it come first, and a miss falls
 * through to the ServiceLocator given to setListener. After reset, that outer locator is no longer
 * consulted.
 */
package app.services

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class ServiceContainerTest {

    /**
     * Answers only String lookups, with "outer", and returns null for every other type.
     */
    private val outer = object : ServiceLocator {
        @Suppress("UNCHECKED_CAST")
        override fun <T> getService(type: Class<T>): T? = if (type == String::class.java) "outer" as T else null
    }

    @Test
    fun localServicesFirstThenTheAttachedOuterLocatorAndNoFallbackAfterReset() {
        val container = ServiceContainer()
        val local = StringBuilder("local")
        container.registerService(StringBuilder::class.java, local)

        assertSame(local, container.getService(StringBuilder::class.java))
        assertNull("detached, a local miss is null", container.getService(String::class.java))

        container.setListener(outer)
        assertEquals("outer", container.getService(String::class.java))
        assertSame("a local service still wins", local, container.getService(StringBuilder::class.java))

        container.reset()
        // The outer locator would answer String, so null here shows that reset detached it.
        assertNull(container.getService(String::class.java))
    }
}
