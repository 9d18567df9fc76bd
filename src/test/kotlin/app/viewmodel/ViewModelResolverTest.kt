/*
 * Checks ViewModelResolver.resolveViewModel against one shared ViewModelStore. The first lookup
 * builds a Counter with the factory it is given. A later lookup of the same class with no key
 * returns the stored model, and a different key builds a new instance.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test

/** Which view model a destination gets from its store owner. */
class ViewModelResolverTest {
    /**
     * origin records which factory built an instance, which is how the test tells instances apart.
     */
    class Counter(val origin: String) : ViewModel()

    private val owner = object : ViewModelStoreOwner {
        override val viewModelStore = ViewModelStore()
    }

    /**
     * Each factory tags every model it builds with its origin. The unchecked cast holds because
     * only Counter is ever requested.
     */
    private fun factory(origin: String) = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = Counter(origin) as T
    }

    @Test
    fun aGivenFactoryBuildsTheModelOnceAndAKeySeparatesInstances() {
        val first = ViewModelResolver.resolveViewModel(owner, Counter::class.java, null, factory("given"), CreationExtras.Empty)
        assertEquals("given", first.origin)
        // The store keeps the model: a later lookup gets the same one, whatever factory it brings.
        assertSame(first, ViewModelResolver.resolveViewModel(owner, Counter::class.java, null, factory("other"), CreationExtras.Empty))

        // The key "second" gets its own slot in the store, so the keyed factory runs.
        val keyed = ViewModelResolver.resolveViewModel(owner, Counter::class.java, "second", factory("keyed"), CreationExtras.Empty)
        assertNotSame(first, keyed)
        assertEquals("keyed", keyed.origin)
    }
}
