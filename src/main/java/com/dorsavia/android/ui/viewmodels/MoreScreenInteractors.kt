/*
 * Turns More-screen actions into settings results and supplies a long-lived result stream for the
 * same screen. processAction maps each action to its own cold flow. Navigation actions emit one
 * fixed result, preference actions read or save the profile units, and link actions run their
 * effect when collected. getResultFlow merges three streams: the profile units converted to a unit
 * system, a browser warm-up, and the remote-config debug flag. The units getter and saveUnits are
 * how the block classes below reach the users repository.
 */
package com.dorsavia.android.ui.viewmodels

import android.content.Context
import app.browser.CustomTabsLauncher
import com.dorsavia.auth.AuthFacade
import com.dorsavia.auth.user.Units
import com.dorsavia.android.utils.DebugFeaturesFlow
import com.dorsavia.android.utils.RemoteConfigHolder
import com.dorsavia.android.utils.UnitSystem
import com.dorsavia.android.utils.toUnitSystem
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge

class MoreScreenInteractors(
    private val authManager: AuthFacade,
    val browserLauncher: CustomTabsLauncher,
    private val context: Context,
    private val dataStore: RemoteConfigHolder
) : ActionFlowHandler<ScreenAction2, SettingsResult> {

    /**
     * Each branch returns a new cold flow, so nothing runs until the caller collects it. The when
     * has no else branch, so every ScreenAction2 case needs a branch of its own here.
     */
    override fun processAction(action: ScreenAction2): Flow<SettingsResult> {
        return when (action) {
            ScreenAction2.LogoutClickedAction -> flowOf(SettingsResult.LogoutResult)
            // The dialog closes while the session ends; the app shell then opens the welcome screen.
            ScreenAction2.ConfirmSignOut -> flow { emit(SettingsResult.Loading); authManager.logout() }
            // Emits one ReadUserPreferences holding the profile's current units each time the
            // action is processed.
            ScreenAction2.LoadUserPreferences -> flow(
                ReadUserPreferencesBlock(
                    this@MoreScreenInteractors
                )
            )
            ScreenAction2.AccountClickedAction -> flowOf(SettingsResult.AccountResult)
            ScreenAction2.SettingsClickedAction -> flowOf(SettingsResult.SettingsScreenResult)
            is ScreenAction2.WriteUserPreferences -> flow(
                WriteUserPreferencesBlock(
                    this@MoreScreenInteractors,
                    action
                )
            )
            ScreenAction2.DebugScreenClickedAction -> flowOf(SettingsResult.DebugScreenResult)
            // The profile is edited on the about-me screen.
            ScreenAction2.EditProfileClickedAction -> flowOf(SettingsResult.AccountResult)
            ScreenAction2.BackClickedAction -> flowOf(SettingsResult.Dismissed)
            // These actions do nothing.
            ScreenAction2.DeleteAccountClickedAction, ScreenAction2.RateAppClickedAction,
            ScreenAction2.ShareAppClickedAction -> emptyFlow()
            is ScreenAction2.ContactUsClickedAction -> flow<SettingsResult> {
                MoreScreenActionCoroutine(this@MoreScreenInteractors, action)(this)
            }
            is ScreenAction2.PrivacyPolicyClickedAction -> flow<SettingsResult> {
                openPrivacyPolicy(browserLauncher, action)
            }
            is ScreenAction2.SupportCenterClickedAction -> flow<SettingsResult> {
                OpenSupportPageJob(this@MoreScreenInteractors, action).run()
            }
            is ScreenAction2.TermsAndConditionsClickedAction -> flow<SettingsResult> {
                OpenTermsAndConditionsEffect(this@MoreScreenInteractors, action)()
            }
            is ScreenAction2.TermsOfUseClickedAction -> flow<SettingsResult> {
                TermsOfUseAction(this@MoreScreenInteractors, action)(this)
            }
        }
    }

    override fun getResultFlow(): Flow<SettingsResult> {
        // Every value the repository's units flow emits becomes one ReadUserPreferences result, so
        // profile changes reach the screen.
        val readResults = ResultMapFlow(UnitsMapFlow(this@MoreScreenInteractors.authManager.usersRepository.units))
        // Warms up the in-app browser for the support and legal pages
        val warmup = flow<SettingsResult> {
            browserLauncher.prepareUrls(this@MoreScreenInteractors.context,
                null,
                listOf(
                    "https://support.shop.example/mobile-app",
                    "https://www.shop.example/contact-us",
                    "https://www.shop.example/terms-of-use",
                    "https://www.shop.example/terms-and-conditions",
                    "https://www.shop.example/privacy-policy",
                ))
        }
        // DebugFeaturesFlow turns remote-config updates into Booleans, and Tombstone wraps each
        // one as a DebugScreenEnabledResult.
        val debugFeatures = DebugFeaturesFlow(this@MoreScreenInteractors.dataStore
            .remoteConfig
            .getUpdates())
        // merge collects the three flows concurrently and forwards results as they arrive. The
        // warmup flow only makes its call and emits nothing, and the merged flow ends only once
        // all three have ended.
        return merge(readResults, warmup, Tombstone(debugFeatures))
    }

    val units: Flow<Units> get() = authManager.usersRepository.units

    fun saveUnits(units: Units) = authManager.usersRepository.enqueueProfileUpdate(units = units)

    override fun indexOf(action: ScreenAction2): Int {
        return 1
    }

    /**
     * Hand-written map: each upstream value is converted and emitted downstream in order, with
     * upstream suspended until the downstream emit returns.
     */
    private class UnitsMapFlow(
        private val upstream: Flow<Units>,
    ) : Flow<UnitSystem> {
        override suspend fun collect(collector: FlowCollector<UnitSystem>) {
            upstream.collect(
                UnitsMapCollector(
                    collector,
                )
            )
        }

        private class UnitsMapCollector(
            private val downstream: FlowCollector<UnitSystem>,
        ) : FlowCollector<Units> {
            override suspend fun emit(value: Units) {
                downstream.emit(
                    value.toUnitSystem()
                )
            }
        }
    }

    /**
     * Applies the same pattern to wrap each UnitSystem from UnitsMapFlow in ReadUserPreferences.
     */
    private class ResultMapFlow(
        private val upstream: UnitsMapFlow,
    ) : Flow<SettingsResult.ReadUserPreferences> {
        override suspend fun collect(collector: FlowCollector<SettingsResult.ReadUserPreferences>) {
            upstream.collect(
                ResultMapCollector(
                    collector,
                )
            )
        }

        private class ResultMapCollector(
            private val downstream: FlowCollector<SettingsResult.ReadUserPreferences>,
        ) : FlowCollector<UnitSystem> {
            override suspend fun emit(value: UnitSystem) {
                downstream.emit(
                    SettingsResult.ReadUserPreferences(
                        value
                    )
                )
            }
        }
    }

    /**
     * Applies the same pattern to the debug flag: each Boolean, true or false, becomes a
     * DebugScreenEnabledResult carrying it.
     */
    private class Tombstone(
        private val upstream: DebugFeaturesFlow,
    ) : Flow<SettingsResult.DebugScreenEnabledResult> {
        override suspend fun collect(collector: FlowCollector<SettingsResult.DebugScreenEnabledResult>) {
            upstream.collect(
                BooleanResultCollector(
                    collector,
                )
            )
        }

        private class BooleanResultCollector(
            private val downstream: FlowCollector<SettingsResult.DebugScreenEnabledResult>,
        ) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                downstream.emit(
                    SettingsResult.DebugScreenEnabledResult(
                        value
                    )
                )
            }
        }
    }
}

/** Reads the units of the signed-in user's profile. */
class ReadUserPreferencesBlock(private val interactors: MoreScreenInteractors) :
    suspend (FlowCollector<SettingsResult>) -> Unit {
    /**
     * first() suspends until the units flow emits and then stops collecting. If that flow ends
     * without a value, first() throws NoSuchElementException and this flow fails.
     */
    override suspend fun invoke(collector: FlowCollector<SettingsResult>) {
        collector.emit(SettingsResult.ReadUserPreferences(interactors.units.first().toUnitSystem()))
    }
}

/** Saves the chosen units in the profile (uploaded later) and shows them. */
class WriteUserPreferencesBlock(
    private val interactors: MoreScreenInteractors,
    private val action: ScreenAction2.WriteUserPreferences,
) : suspend (FlowCollector<SettingsResult>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<SettingsResult>) {
        // Only Imperial maps to Units.IMPERIAL; every other UnitSystem value is saved as METRIC.
        val units = if (action.unitSystem == UnitSystem.Imperial) Units.IMPERIAL else Units.METRIC
        interactors.saveUnits(units)
        // Emits the action's unitSystem instead of re-reading the profile, so the screen shows the
        // choice as soon as saveUnits returns.
        collector.emit(SettingsResult.ReadUserPreferences(action.unitSystem))
    }
}
