package com.dorsavia.turboconnect.koin

import android.content.SharedPreferences
import org.koin.core.scope.Scope
import pf.a_2

internal object PreferencesDefinition : (Scope, a_2) -> SharedPreferences {
    override fun invoke(scope: Scope, parameters: a_2): SharedPreferences {
        return n4.a_2.M(scope).run {
            // Mode 0 is MODE_PRIVATE. For package "a.b" the file is "a.b_preferences".
            getSharedPreferences(getPackageName() + "_preferences", 0)
        }
    }
}
