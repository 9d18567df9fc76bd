package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.db.dao.ErrorCategoryDao
import com.dorsavia.turboconnect.db.dao.ErrorRuleDao
import com.dorsavia.turboconnect.repository.datasource.local.ErrorRulesLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes the database as well as both DAOs, which are resolved separately from the scope.
 */
val ErrorRulesLocalDataSourceFactory = { scope: Scope, _: ParametersHolder ->
    ErrorRulesLocalDataSource(
        database = scope.get<SDKDatabase>(),
        categories = scope.get<ErrorCategoryDao>(),
        rules = scope.get<ErrorRuleDao>()
    )
}
