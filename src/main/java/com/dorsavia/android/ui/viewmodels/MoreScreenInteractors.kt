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
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge

class MoreScreenInteractors(
    private val authManager: AuthFacade,
    private val browserLauncher: CustomTabsLauncher,
    private val context: Context,
    private val dataStore: RemoteConfigHolder
) : ActionFlowHandler<ScreenAction2, SettingsResult> {

    /**
     * Navigation and logout clicks emit exactly one fixed result. Reading, writing and link clicks
     * run their block only when the returned flow is collected.
     */
    override fun processAction(action: ScreenAction2): Flow<SettingsResult> {
        return when (action) {
            ScreenAction2.LogoutClickedAction -> flowOf(SettingsResult.LogoutResult)
            ScreenAction2.ReadUserPreferences -> flow(
                ReadUserPreferencesBlock(
                    this@MoreScreenInteractors
                )
            )
            is ScreenAction2.AccountClickedAction -> flowOf(SettingsResult.AccountResult)
            is ScreenAction2.SettingsClickedAction -> flowOf(SettingsResult.SettingsScreenResult)
            is ScreenAction2.WriteUserPreferences -> flow(
                WriteUserPreferencesBlock(
                    this@MoreScreenInteractors,
                    action
                )
            )
            ScreenAction2.DebugScreenClickedAction -> flowOf(SettingsResult.DebugScreenResult)
            ScreenAction2.EditProfileClickedAction -> flowOf(SettingsResult.EditProfileResult)
            is ScreenAction2.ContactUsClickedAction -> flow(
                ContactUsClickedBlock(
                    this@MoreScreenInteractors,
                    action
                )
            )
            is ScreenAction2.PrivacyPolicyClickedAction -> flow(
                PrivacyPolicyClickedBlock(
                    this@MoreScreenInteractors,
                    action
                )
            )
            is ScreenAction2.SupportCenterClickedAction -> flow(
                SupportCenterClickedBlock(
                    this@MoreScreenInteractors,
                    action
                )
            )
            is ScreenAction2.TermsAndConditionsClickedAction -> flow(
                TermsAndConditionsClickedBlock(
                    this@MoreScreenInteractors,
                    action
                )
            )
            is ScreenAction2.TermsOfUseClickedAction -> flow(
                TermsOfUseClickedBlock(
                    this@MoreScreenInteractors,
                    action
                )
            )
        }
    }

    override fun initResults(): Flow<SettingsResult> {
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
        val debugFeatures = DebugFeaturesFlow(this@MoreScreenInteractors.dataStore
            .remoteConfig
            .debugScreenEnabled())
        // The three sources run concurrently and their results interleave in arrival order. The
        // warmup flow never emits, so it only contributes its side effect when collected.
        return merge(readResults, warmup, Tombstone(debugFeatures))
    }

    override fun lookupIndex(action: ScreenAction2): Int {
        // Every action maps to the same index regardless of its type.
        return 1
    }

    /**
     * Converts each upstream Units value with toUnitSystem, emitting one UnitSystem per value in
     * the same order.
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
     * Wraps each UnitSystem in a ReadUserPreferences result, so preference reads and the initial
     * units share one result type.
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
     * Wraps each debug-screen flag in a DebugScreenEnabledResult; true and false values are both
     * forwarded unchanged.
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
