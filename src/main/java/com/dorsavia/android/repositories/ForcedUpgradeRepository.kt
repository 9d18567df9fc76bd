/*
 * Fetches upgrade versions from the API and picks the most urgent one already released. It stores
 * that upgrade in user preferences and locks the shared FlowMutex with a ForcedUpgrade value.
 * Recommended upgrades are skipped for 24 hours after the user declines. setUpgradeDeclined
 * records the decline time and unlocks the mutex. declinedAtFlow re-emits stored upgrades whose
 * build number is above 48035 and clears any others.
 */
package com.dorsavia.android.repositories

import com.dorsavia.android.FlowMutex
import com.dorsavia.android.ForcedUpgrade
import com.dorsavia.android.utils.DataSourceHolder
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger
import com.dorsavia.networking.makeNetworkCall
import com.dorsavia.networking.upgrade.ForcedUpgradeApi
import com.dorsavia.networking.upgrade.model.ForcedUpgradeVersion
import com.dorsavia.networking.upgrade.model.ForcedUpgradeType.FORCED_IMMEDIATELY
import com.dorsavia.networking.upgrade.model.ForcedUpgradeType.FORCED_NEXT_CONVENIENT
import com.dorsavia.networking.upgrade.model.ForcedUpgradeType.RECOMMENDED
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transform
import app.browser.Result2

class ForcedUpgradeRepository(
    private val api: ForcedUpgradeApi,
    private val utilities: DataSourceHolder,
    private val userPreferences: UserPreferencesRepository,
    private val sbcMutex: FlowMutex,
) {
    /**
     * Suspends until the decline-time preference yields its first value, then adds 24 hours to it.
     */
    private suspend fun debounceExpirationDate(): Instant =
        userPreferences.forcedUpgradeDeclinedAtFlow.first().plus(24, ChronoUnit.HOURS)

    // Upgrades that are not newer than the installed build (48035) are cleared instead of emitted
    val declinedAtFlow: Flow<AvailableUpgrade> = userPreferences.forcedUpgradeFlow.transform { upgrade ->
        if (48035 >= upgrade.buildNumber) {
            userPreferences.clearForcedUpgrade()
        } else {
            emit(upgrade)
        }
    }

    /**
     * makeNetworkCall wraps the API call; the success block does the selection and storing, and
     * the collect below only reacts to failures.
     */
    suspend fun fetch() {
        makeNetworkCall(
            {
                // When the fake build number preference is set, it is sent instead of 48035.
                api.getForcedUpgrades(
                    userPreferences.forcedUpgradeFakeBuildNumberFlow.first() ?: 48035,
                    "ANDROID"
                )
            },
            onSuccess@{ versions: List<ForcedUpgradeVersion> ->
                val released = versions.filter { it.releasedAt < Instant.now() }
                // Only entries with releasedAt before now are candidates. For example, the
                // candidates [RECOMMENDED, FORCED_NEXT_CONVENIENT] yield FORCED_NEXT_CONVENIENT.
                // If no type matches, nothing is logged, locked or stored.
                val upgrade = released.firstOrNull { it.type == FORCED_IMMEDIATELY }
                    ?: released.firstOrNull { it.type == FORCED_NEXT_CONVENIENT }
                    ?: released.firstOrNull { it.type == RECOMMENDED }
                    ?: return@onSuccess

                Logger.log(this@ForcedUpgradeRepository, "App upgrade detected", mapOf("upgrade" to upgrade.toString()))

                // Only recommended upgrades are debounced; the forced types go straight on to
                // locking.
                if (upgrade.type == RECOMMENDED) {
                    val now = Instant.now()

                    // Example: a decline at 10:00 suppresses recommended upgrades until 10:00 the
                    // next day. The expiration is read again for the log, so it reflects the
                    // preference at that moment.
                    if (now < debounceExpirationDate()) {
                        Logger.log(
                            this@ForcedUpgradeRepository,
                            "Not notifying user about app upgrade since debounce has not expired",
                            mapOf("debounceExpirationDate" to debounceExpirationDate().toString())
                        )

                        return@onSuccess
                    }
                }

                // Immediate upgrades lock with 1 and the other two types with 2, the same value
                // setUpgradeDeclined unlocks.
                sbcMutex.lock(
                    ForcedUpgrade(
                        when (upgrade.type) {
                            FORCED_IMMEDIATELY -> 1
                            FORCED_NEXT_CONVENIENT, RECOMMENDED -> 2
                        }
                    )
                )

                // A minOSVersion that is not a plain integer is stored as null.
                userPreferences.setForcedUpgradeAvailable(
                    upgrade.type,
                    upgrade.buildNumber,
                    upgrade.minOSVersion.toIntOrNull(),
                )
            }
        ).collect { result ->
            if (result is Result2.Failure) {
                // Failures are logged at ERROR severity; other results are ignored here.
                Logger.log(
                    this@ForcedUpgradeRepository,
                    "Forced upgrade fetch failed",
                    throwable = result.throwable,
                    severity = LogSeverity.ERROR,
                )
            }
        }
    }

    /**
     * The decline time is saved before unlocking, which starts the 24-hour debounce for
     * recommended upgrades.
     */
    suspend fun setUpgradeDeclined() {
        val now = Instant.now()

        userPreferences.setForcedUpgradeDeclinedAt(now)
        sbcMutex.unlock(ForcedUpgrade(2))
    }
}
