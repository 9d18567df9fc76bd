/*
 * Creates a McUrlsLocalDataSource bound to whichever SharedPreferences definition the Koin scope
 * provides; resolution fails if none is declared, and parameters are unused.
 */
package com.dorsavia.turboconnect.koin

import android.content.SharedPreferences
import com.dorsavia.turboconnect.repository.datasource.local.McUrlsLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object McUrlsLocalDataSourceProvider : Function2<Scope, ParametersHolder, McUrlsLocalDataSource> {
    override fun invoke(p1: Scope, p2: ParametersHolder): McUrlsLocalDataSource = McUrlsLocalDataSource(
        p1.get<SharedPreferences>(),
    )
}
