/*
 * Checks the Result combinators: then and thenSuspend chain steps while values succeed, catch,
 * fold and otherwise act only on a Failure, and Boolean.into turns a check into Success or a
 * Failure built from the given error.
 */
package com.dorsavia.turboconnect.model

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ResultTest {

    @Test
    fun chainRunsStepsOnSuccessAndPassesTheFirstFailureOn() = runBlocking {
        val error = IllegalStateException("read failed")
        var laterStepRan = false

        // 2 times 3 gives 6, and adding 1 gives Success(7).
        val chained: Result<Int> = Success(2)
            .then { Success(it * 3) }
            .thenSuspend { Success(it + 1) }
        assertEquals(Success(7), chained)

        // Once a step fails, later steps are skipped and the very same exception instance is
        // carried to the end.
        val failed: Result<Int> = Success(2)
            .then<Int, Int> { Failure(error) }
            .thenSuspend { laterStepRan = true; Success(it) }
        assertFalse(laterStepRan)
        assertSame(error, (failed as Failure).exception)
    }

    @Test
    fun failureIsRecoveredOrFoldedAndSuccessIsLeftAlone() = runBlocking {
        val error = IllegalArgumentException("no value")
        val failure: Result<Int> = Failure(error)
        var seen: Throwable? = null

        assertEquals(Success(0), failure.catch { Success(0) })
        assertEquals(Success(1), failure.catchSuspend { Success(1) })
        assertEquals(5, Success(5).fold { -1 })
        assertEquals(-1, failure.fold { -1 })

        // otherwise runs its block only on a Failure, so seen stays null here.
        Success(5).otherwise { seen = it }
        assertEquals(null, seen)
        assertSame(failure, failure.otherwiseSuspend { seen = it })
        assertSame(error, seen)
    }

    @Test
    fun booleanIntoGivesSuccessOrTheGivenError() {
        assertEquals(Success(), true.into { IllegalStateException() })
        val result = false.into { IllegalStateException("battery low") }
        assertTrue(result is Failure)
        assertEquals("battery low", (result as Failure).localizedMessage)
    }
}
