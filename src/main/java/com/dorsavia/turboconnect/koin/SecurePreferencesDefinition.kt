package com.dorsavia.turboconnect.koin

import android.content.SharedPreferences
import org.koin.core.scope.Scope
import pf.a_2

/**
 * Opens encrypted preferences. Changing the file name or either scheme affects how values already
 * stored here are read.
 */
internal object SecurePreferencesDefinition : (Scope, a_2) -> SharedPreferences {
    override fun invoke(scope: Scope, parameters: a_2): SharedPreferences {
        return m2.a_2.a(
            "turbo_sdk_secure_prefs",
            "turbo_sdk_secure_prefs",
            n4.a_2.L(scope),
            m2.a_2.c_2.AES256_SIV,
            m2.a_2.d_2.AES256_GCM,
            )
    }
}
