package com.dorsavia.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlowMutexTest {

    @Test
    fun tasksShareTheLockAndOnlyTheHoldingUpgradeReleasesIt() {
        val mutex = FlowMutex()
        mutex.lock(ConnectedTask.ConnectedTaskTwo)
        mutex.lock(ConnectedTask.ConnectedTaskThree)
        assertTrue(ConnectedTask.ConnectedTaskTwo.isIn(mutex) && ConnectedTask.ConnectedTaskThree.isIn(mutex))

        // No held task has priority 1, so an immediate upgrade (type 1) takes the lock over.
        mutex.lock(ForcedUpgrade(1))
        assertEquals(ForcedUpgrade(1), mutex.owner.value)

        // Declining unlocks ForcedUpgrade(2), which does not release an immediate upgrade.
        mutex.unlock(ForcedUpgrade(2))
        assertEquals(ForcedUpgrade(1), mutex.owner.value)
        mutex.unlock(ForcedUpgrade(1))
        assertNull(mutex.owner.value)

        // The last task to leave leaves the mutex unlocked; a task that does not hold it changes nothing.
        mutex.lock(ConnectedTask.ConnectedTaskOne)
        mutex.unlock(ConnectedTask.ConnectedTaskTwo)
        assertTrue(ConnectedTask.ConnectedTaskOne.isIn(mutex))
        mutex.unlock(ConnectedTask.ConnectedTaskOne)
        assertNull(mutex.owner.value)
    }

    @Test
    fun anImmediateUpgradeWaitsWhileAPriorityOneTaskHoldsTheLock() {
        val mutex = FlowMutex()
        mutex.lock(ConnectedTask.ConnectedTaskOne)

        val upgrade = Thread { mutex.lock(ForcedUpgrade(1)) }.apply { isDaemon = true; start() }
        upgrade.join(300)
        assertTrue(upgrade.isAlive)
        assertTrue(ConnectedTask.ConnectedTaskOne.isIn(mutex))

        mutex.unlock(ConnectedTask.ConnectedTaskOne)
        upgrade.join(10_000)
        assertEquals(ForcedUpgrade(1), mutex.owner.value)
    }
}
