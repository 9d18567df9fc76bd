/*
 * Creates an ErrorRulesLocalDataSource that receives the SDKDatabase itself alongside two DAOs,
 * each resolved separately from the scope. The ParametersHolder is ignored.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.db.dao.ErrorCategoryDao
import com.dorsavia.turboconnect.db.dao.ErrorRuleDao
import com.dorsavia.turboconnect.repository.datasource.local.ErrorRulesLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ErrorRulesLocalDataSourceFactory = { scope: Scope, _: ParametersHolder ->
    ErrorRulesLocalDataSource(
        sdkDatabase = scope.get<SDKDatabase>(),
        errorCategoryDao = scope.get<ErrorCategoryDao>(),
        errorRuleDao = scope.get<ErrorRuleDao>()
    )
}
