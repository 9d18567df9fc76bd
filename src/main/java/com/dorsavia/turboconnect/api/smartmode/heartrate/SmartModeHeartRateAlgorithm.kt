/*
 * Moves an assist support value between 20 and 100 so the rider's heart rate is steered toward
 * expectedHeartRate. Each valid reading goes into a fixed-size queue. Once the queue is full,
 * every further reading compares the queue's average with the target and with the previous
 * average. The activeMode and adjusting flags, together with several counters, decide when support
 * is stepped by increaseStep or decreaseStep. setParameterValues overrides the tuning fields,
 * while reset clears only the state.
 */
package com.dorsavia.turboconnect.api.smartmode.heartrate

import com.dorsavia.turboconnect.db.entity.SmartControlHeartRateParams
import com.dorsavia.turboconnect.util.FixedQueue
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class SmartModeHeartRateAlgorithm {
    var activeMode = false
    internal var supportValue = 20
    internal var heartRateValues = FixedQueue<Int>(15)

    internal var expectedHeartRate = 100f
        set(value) {
            // Out-of-range targets are clamped: a value above 240 becomes 240, one below 60
            // becomes 60, and anything else outside the range falls back to 100.
            field = if (value !in HeartRateDefaultValues.HEART_RATE_RANGE) {
                when {
                    value > 240f -> 240f
                    value < 60f -> 60f
                    else -> 100f
                }
            } else value

        }

    private var lastAverage = 0.0f

    // after restartInterval stable values, force a new adjustment.
    private var restartCount = 0
    var restartInterval: Int = 60

    // number of early steps in which the support is adjusted right away.
    var increaseResponseInterval: Int = 15
    var decreaseResponseInterval: Int = 15

    var topAbsoluteDeviationDecrease: Int = 1

    private var increaseCount = 0
    private var decreaseCount = 0

    var increaseInterval: Int = 15
    var decreaseInterval: Int = 15


    private var stepCount = 0
    private var decreaseEvents = 0
    private var increaseEvents = 0

    var increaseStep: Int = 5
    var decreaseStep: Int = 5

    var adjusting = false

    internal fun addValueAndCheckSupport(newValue: Int) {
        if (newValue !in 1..250) return

        // This value is read before the add so it can be compared with the new reading. Evaluation
        // also waits until it is non-null and the queue is full.
        val oldest = heartRateValues.last()

        heartRateValues.add(newValue)

        if (oldest != null && heartRateValues.isFull()) {
            val oldValue: Int = oldest
            val average = heartRateValues.average().toFloat()

            // This compares how far the old and new readings are from the target. With target 120,
            // old 130 and new 125, the result is |10 − 5| = 5.
            val topDeviation = abs(abs(expectedHeartRate - oldValue) - abs(expectedHeartRate - newValue))

            // This is true when the target lies between the previous and the current average.
            // After reset lastAverage is 0, so the first full window with an average at or above
            // target takes the else branch.
            val oscillation = (average <= expectedHeartRate && expectedHeartRate <= lastAverage) ||
                (lastAverage <= expectedHeartRate && expectedHeartRate <= average)

            val createNew = restartCount >= restartInterval

            var doNoInterpolation = false

            if (!oscillation && !adjusting && !createNew) {
                lastAverage = average
                stepCount++
                val increasing =
                    (average > expectedHeartRate && stepCount < increaseResponseInterval)
                val decreasing = (average < expectedHeartRate &&
                    stepCount < decreaseResponseInterval)
                doNoInterpolation = increasing || decreasing

                if (doNoInterpolation) {
                    activeMode = false
                    adjusting = true
                } else if (activeMode) {
                    adjusting = false
                    if (topDeviation >= topAbsoluteDeviationDecrease) {
                        // Short-circuiting means increaseCount only grows while the average is
                        // above target.
                        if (average > expectedHeartRate && ++increaseCount >= increaseInterval) {
                            adjusting = true
                            increaseCount = 0
                            activeMode = false
                        } else if (average < expectedHeartRate) {
                            if (++decreaseCount >= decreaseInterval) {
                                adjusting = true
                                decreaseCount = 0
                                activeMode = false
                            }
                        }
                    } else {
                        // Stable readings accumulate here; once the count reaches restartInterval,
                        // createNew sends the next pass into the resetting branch.
                        restartCount++
                    }
                } else {
                    adjusting = true
                }
            } else {
                adjusting = true
                lastAverage = average
                activeMode = false
                stepCount = 0
                restartCount = 0
            }

            if (adjusting) {
                var delta = 0

                if (average < expectedHeartRate) {
                    delta = -decreaseStep
                    decreaseEvents++
                } else if (average > expectedHeartRate) {
                    delta = increaseStep
                    increaseEvents++
                }

                // Support moves only after one of the event counters has reached its response
                // interval. With the default of 15, the first change happens on the pass where one
                // counter reaches 15.
                val check =
                    (decreaseEvents < decreaseResponseInterval && increaseEvents < increaseResponseInterval)

                // Support can only drop while it is above 20 and only rise while it is below 100.
                val check2 =
                    (average < expectedHeartRate && supportValue > 20) || (average > expectedHeartRate && supportValue < 100)

                if (!check && check2) {
                    supportValue += delta


                    activeMode = true
                    decreaseCount = 0
                    increaseCount = 0
                    // This clamps the result; for example, 98 + 5 = 103 becomes 100.
                    supportValue = min(100, max(supportValue, 20))
                }
                // If no step was applied, adjusting stays true, and the next full window goes
                // through the resetting branch.
                adjusting = !activeMode
                restartCount = 0
            }
        }
    }

    internal fun reset() {
        // The queue goes back to 15 slots, so setParameterValues must be called after reset to
        // keep a configured window size.
        heartRateValues = FixedQueue(15)
        supportValue = 20
        decreaseCount = 0
        increaseCount = 0
        restartCount = 0
        activeMode = false
        lastAverage = 0f
        adjusting = false
        stepCount = 0
        decreaseEvents = 0
        increaseEvents = 0
    }

    internal fun setParameterValues(heartRateParams: SmartControlHeartRateParams) {
        // Replacing the queue discards any collected readings. Counters and supportValue are left
        // as they are.
        heartRateValues = FixedQueue(heartRateParams.movingAverageInterval)

        restartInterval = heartRateParams.restartInterval
        increaseResponseInterval = heartRateParams.increaseResponseInterval
        decreaseResponseInterval = heartRateParams.decreaseResponseInterval
        topAbsoluteDeviationDecrease = heartRateParams.topAbsoluteDeviationDecrease
        increaseInterval = heartRateParams.increaseInterval
        decreaseInterval = heartRateParams.decreaseInterval
        decreaseStep = heartRateParams.decreaseStep
        increaseStep = heartRateParams.increaseStep
    }
}
