/*
 * Koin definition that builds an EncryptedPrefsStore from the Android context registered with
 * Koin; androidContext throws if Koin was started without one.
 */
package com.dorsavia.auth.koin

import com.dorsavia.auth.EncryptedPrefsStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EncryptedPrefsStoreFactory : Function2<Scope, ParametersHolder, EncryptedPrefsStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EncryptedPrefsStore {
        return EncryptedPrefsStore(context = scope.androidContext())
    }
}
