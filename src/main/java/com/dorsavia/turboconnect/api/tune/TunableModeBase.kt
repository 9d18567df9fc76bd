package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.repository.AssistModesRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Base class implementation of [TunableMode] interface.
 * Concrete implementations of [TunableModeBase] need to override only
 * [TunableModeBase.travelMode] and [TunableModeBase.tunableParameters] fields
 */
abstract class TunableModeBase : TunableMode, KoinComponent {

    /**
     * Resolves dependencies from the SDK's own Koin container instead of the global one.
     */
    private val koinComponent = TurboSDKKoinComponent()

    override fun getKoin() = koinComponent.getKoin()

    /**
     * Lazy, so the repository is resolved on first name lookup, not at construction.
     */
    private val assistModes by inject<AssistModesRepository>()

    /**
     * Read on every access, so a renamed assist mode shows up without rebuilding the mode.
     */
    override val displayName: String
        get() = assistModes.getAssistModeName(travelMode) ?: travelMode.name

    override val description: String
        get() = "${assistModes.getAssistModeName(travelMode) ?: travelMode.name} assist mode"

}
