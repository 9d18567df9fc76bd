/*
 * Creates a SqlCipherPasswordHelper whose preferences come from the EncryptedSharedPreferences
 * definition qualified as SafeSharedPrefs. Koin matches both the type and the name, so an
 * unqualified definition will not satisfy this lookup.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.util.SqlCipherPasswordHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal val SqlCipherPasswordHelperFactory = { scope: Scope, _: ParametersHolder ->
    SqlCipherPasswordHelper(sharedPreferences = scope.get<androidx.security.crypto.EncryptedSharedPreferences>(named("SafeSharedPrefs")))
}
