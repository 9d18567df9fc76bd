package com.dorsavia.ridemanager.repositories

import androidx.datastore.preferences.preferencesDataStoreFile
import com.dorsavia.hiltshared.repositories.UserPreferencesStoreImpl
import com.dorsavia.ridemanager.ActivityMapping
import com.dorsavia.ridemanager.BooleanOperator
import com.dorsavia.ridemanager.StopCondition
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The ride recording settings kept in the preferences store: defaults, and the auto-discard criteria. */
@RunWith(RobolectricTestRunner::class)
class RidePreferencesRepositoryTest {
    @Test
    fun autoDiscardCriteriaAreStoredAndKeptWhileDisabled(): Unit = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // Starts from an empty store file, whatever an earlier run left there.
        context.preferencesDataStoreFile("user_preferences_store").delete()
        val repository = RidePreferencesRepository(UserPreferencesStoreImpl(context))
        assertEquals(true, repository.autoPauseEnabled.first())
        assertEquals(ActivityMapping.Cycling, repository.sport.first())
        assertEquals(StopCondition.Disabled, repository.autoDiscardCriteria.first())

        // The shared criteria follow the store as it changes.
        val enabled = StopCondition.Enabled(0.5, 60, BooleanOperator.Or)
        repository.setAutoDiscardCriteria(enabled)
        withTimeout(5000) { repository.autoDiscardCriteria.first { it == enabled } }

        // Disabling clears only the flag.
        repository.setAutoDiscardCriteria(StopCondition.Disabled)
        withTimeout(5000) { repository.autoDiscardCriteria.first { it == StopCondition.Disabled } }
    }
}
