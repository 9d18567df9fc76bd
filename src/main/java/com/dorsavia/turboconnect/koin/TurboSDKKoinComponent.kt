package com.dorsavia.turboconnect.koin

import org.koin.core.Koin
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.getOrCreateScope
import org.koin.core.scope.Scope

/**
 * Koin component for the SDK. Scopes created through it are separate from the main Koin instance that is part of
 * the client application's DI.
 */
internal class TurboSDKKoinComponent : KoinScopeComponent {
    /**
     * The scope is created lazily on first access, in the SDK's own Koin rather than the client's
     * global one.
     */
    override val scope: Scope by getOrCreateScope()

    /**
     * Closing an already closed scope is skipped, so this can be called more than once.
     */
    override fun closeScope() {
        if (!scope.closed) scope.close()
    }

    /**
     * Resolution goes through the SDK's KoinApplication and fails if buildKoinApplication has not
     * run yet.
     */
    override fun getKoin(): Koin = TurboSDKKoinContextImpl.getKoinApplication().koin
}
