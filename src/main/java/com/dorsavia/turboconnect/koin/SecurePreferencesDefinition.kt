/*
 * Koin factory that opens an EncryptedSharedPreferences file bound to the Android application.
 */
package com.dorsavia.turboconnect.koin

import org.koin.android.ext.koin.androidApplication

import android.content.SharedPreferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object SecurePreferencesDefinition : (Scope, ParametersHolder) -> SharedPreferences {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SharedPreferences {
        // In this overload the same string serves as both the file name and the master key alias.
        // Keys use AES256-SIV, which is deterministic so lookups by key still match, and values
        // use AES256-GCM.
        return androidx.security.crypto.EncryptedSharedPreferences.create(
            "turbo_sdk_secure_prefs",
            "turbo_sdk_secure_prefs",
            scope.androidApplication(),
            androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
    }
}
