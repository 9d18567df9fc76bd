/*
 * Supplies OtaSettingsDao by reading the otaSettingsDao property of the SDKDatabase resolved from
 * the scope, so the DAO comes from that database.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.dao.OtaSettingsDao
import com.dorsavia.turboconnect.db.SDKDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OtaSettingsDaoProvider : Function2<Scope, ParametersHolder, OtaSettingsDao> {
    override fun invoke(p1: Scope, p2: ParametersHolder): OtaSettingsDao = p1.get<SDKDatabase>().otaSettingsDao
}
