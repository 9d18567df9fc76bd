/*
 * Delegates database creation to SDKDatabase.getInstance with the Android context held by Koin.
 * androidContext throws if no context was registered.
 */
package com.dorsavia.turboconnect.koin

import org.koin.android.ext.koin.androidContext

import com.dorsavia.turboconnect.db.SDKDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val SdkDatabaseFactory = { scope: Scope, _: ParametersHolder ->
    SDKDatabase.getInstance(scope.androidContext())
}
