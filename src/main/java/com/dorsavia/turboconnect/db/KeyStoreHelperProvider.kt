/*
 * Supplies a SqlCipherPasswordHelper from the Koin instance of TurboSDKKoinComponent, because
 * getKoin points there. inject stays lazy, so the lookup happens on the first read of
 * KEY_STORE_HELPER.
 */
package com.dorsavia.turboconnect.db

import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.util.SqlCipherPasswordHelper
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class KeyStoreHelperProvider : KoinComponent {
    val koinComponent = TurboSDKKoinComponent()

    private val lazyKeyStoreHelper: Lazy<SqlCipherPasswordHelper> =
        this.inject<SqlCipherPasswordHelper>()
    val KEY_STORE_HELPER by lazyKeyStoreHelper

    override fun getKoin(): Koin = koinComponent.getKoin()
}
