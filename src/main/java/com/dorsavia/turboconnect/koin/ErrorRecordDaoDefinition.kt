/*
 * Koin factory that exposes the error-record DAO by reading the errorRecordDao property of the
 * database resolved from the scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.db.dao.ErrorRecordDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ErrorRecordDaoDefinition : Function2<Scope, ParametersHolder, ErrorRecordDao> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ErrorRecordDao = scope.get<SDKDatabase>().errorRecordDao
}
