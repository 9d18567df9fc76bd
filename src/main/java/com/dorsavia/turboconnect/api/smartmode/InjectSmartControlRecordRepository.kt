/*
 * Deferred lookup of SmartControlRecordRepository: each invoke asks the held KoinComponent for the
 * repository with the stored qualifier and parameters, so construction itself performs no Koin
 * resolution at all.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.repository.SmartControlRecordRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class InjectSmartControlRecordRepository(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> SmartControlRecordRepository {

    override fun invoke(): SmartControlRecordRepository {
        return thisInject.get<SmartControlRecordRepository>(qualifier, parameters)
    }
}
