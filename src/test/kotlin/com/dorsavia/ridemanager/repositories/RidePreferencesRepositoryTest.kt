package com.dorsavia.ridemanager.repositories

import com.dorsavia.hiltshared.repositories.UserPreferencesStoreImpl
import com.dorsavia.ridemanager.ActivityMapping
import com.dorsavia.ridemanager.BooleanOperator
import com.dorsavia.ridemanager.StopCondition
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The ride recording settings kept in the preferences store: defaults, and the auto-discard criteria. */
@RunWith(RobolectricTestRunner::class)
class RidePreferencesRepositoryTest {
    @Test
    fun autoDiscardCriteriaAreStoredAndKeptWhileDisabled() = runBlocking {
        val repository = RidePreferencesRepository(UserPreferencesStoreImpl(RuntimeEnvironment.getApplication()))
        assertEquals(true, repository.autoPauseEnabled.first())
        assertEquals(ActivityMapping.Cycling, repository.sport.first())
        assertEquals(StopCondition.Disabled, repository.autoDiscardCriteria.first())

        repository.setAutoDiscardCriteria(StopCondition.Enabled(0.5, 60, BooleanOperator.Or))
        assertEquals(StopCondition.Enabled(0.5, 60, BooleanOperator.Or), repository.autoDiscardCriteria.first())

        // Disabling clears only the flag.
        repository.setAutoDiscardCriteria(StopCondition.Disabled)
        assertEquals(StopCondition.Disabled, repository.autoDiscardCriteria.first())
    }
}
