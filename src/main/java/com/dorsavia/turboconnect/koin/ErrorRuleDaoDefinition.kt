/*
 * Exposes the ErrorRuleDao from the SDKDatabase, which Koin must be able to resolve first.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.db.dao.ErrorRuleDao
import org.koin.core.definition.Definition

internal val ErrorRuleDaoDefinition: Definition<ErrorRuleDao> = {
    get<SDKDatabase>().errorRuleDao
}
