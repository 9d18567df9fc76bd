/*
 * Tests UserPreferencesStoreImpl through its PreferenceStore interface, backed by DataStore on the
 * Robolectric application. observeWithTransform emits the given default while a key is unset and
 * the transformed stored value once it is set. After reset it emits the default again. Resetting
 * one key leaves the other keys stored.
 */
package com.dorsavia.hiltshared.repositories

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserPreferencesStoreImplTest {

    @Test
    fun aStoredValueIsObservedThroughTheTransformAndResetBringsBackTheDefault() = runBlocking {
        val store: PreferenceStore = UserPreferencesStoreImpl(RuntimeEnvironment.getApplication())
        val viewCount = intPreferencesKey("rideDetailsViewCount")
        val keepScreenOn = booleanPreferencesKey("keepScreenOn")

        // first() takes only the current emission, so each check reads one value and stops
        // collecting.
        assertEquals(0, store.observeWithTransform(viewCount, 0) { it }.first())

        store.set(viewCount, 3)
        store.set(keepScreenOn, true)
        // The stored 3 goes through the transform as an untyped value, hence the cast, and comes
        // out doubled as 6.
        assertEquals(6, store.observeWithTransform(viewCount, 0) { (it as Int) * 2 }.first())

        store.reset(viewCount)
        assertEquals(0, store.observeWithTransform(viewCount, 0) { it }.first())
        // keepScreenOn still reads true after viewCount was reset, so reset touches only the key
        // it is given.
        assertEquals(true, store.observeWithTransform(keepScreenOn, false) { it }.first())
    }
}
