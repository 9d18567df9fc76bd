/*
 * Turns raw lock data into one of two states, Locked or Unlocked, and each state carries the alarm
 * and auto-lock flags.
 */
package com.dorsavia.turboconnect.api.tune.bikeLock

import com.dorsavia.turboconnect.model.BikeLockData

sealed class BikeLockStatus {
    abstract val autoLock: Boolean
    abstract val alarm: Boolean

    data class Locked(
        override val alarm: Boolean,
        override val autoLock: Boolean
    ) : BikeLockStatus()

    data class Unlocked(
        override val alarm: Boolean,
        override val autoLock: Boolean
    ) : BikeLockStatus()

    companion object {
        internal fun getStateFor(bikeLockData: BikeLockData) =
            if (bikeLockData.lock == true)
                Locked(
                    alarm = bikeLockData.alarm ?: false,
                    autoLock = bikeLockData.autoLock ?: false
                )
            else Unlocked(
                alarm = bikeLockData.alarm ?: false,
                autoLock = bikeLockData.autoLock ?: false
            )
    }
}
