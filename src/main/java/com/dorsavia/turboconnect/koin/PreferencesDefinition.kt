/*
 * Koin factory that opens the app's default-named SharedPreferences file from the Android context.
 */
package com.dorsavia.turboconnect.koin

import org.koin.android.ext.koin.androidContext

import android.content.SharedPreferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object PreferencesDefinition : (Scope, ParametersHolder) -> SharedPreferences {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SharedPreferences {
        return scope.androidContext().run {
            // The file name is the package name plus "_preferences", and mode 0 is
            // Context.MODE_PRIVATE.
            getSharedPreferences(getPackageName() + "_preferences", 0)
        }
    }
}
