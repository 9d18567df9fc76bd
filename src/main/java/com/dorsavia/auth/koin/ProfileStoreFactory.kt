package com.dorsavia.auth.koin

import com.dorsavia.auth.AuthConfig
import com.dorsavia.auth.EncryptedPrefsStore
import com.dorsavia.auth.ProfileStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin single definition that builds the [ProfileStore] from the scope's prefs store and auth config. */
internal object ProfileStoreFactory: (Scope, ParametersHolder) -> ProfileStore {
    /**
     * Both dependencies are resolved from the given scope, so the prefs store and auth config must
     * be defined there before this runs.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ProfileStore {
        val prefs = scope.get<EncryptedPrefsStore>()
        val config = scope.get<AuthConfig>()
        // Only the analytics config is passed on, not the whole auth config.
        return ProfileStore(encryptedPrefs = prefs, eventLogger = config.analyticsConfig)
    }
}
