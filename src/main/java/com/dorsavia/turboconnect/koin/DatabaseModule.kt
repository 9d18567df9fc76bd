/*
 * Registers the SDK database and each of its DAOs in a Koin module as singletons, each built by
 * its own factory function that receives the resolving scope and the lookup parameters. Koin
 * creates each instance lazily on first request and then returns the cached one. So the order of
 * declarations here does not matter, and any dependency between definitions is resolved at lookup
 * time.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.db.dao.AccessPolicyDao
import com.dorsavia.turboconnect.db.dao.BikeSettingsXRefSmartControlDao
import com.dorsavia.turboconnect.db.dao.ErrorCategoryDao
import com.dorsavia.turboconnect.db.dao.ErrorRecordDao
import com.dorsavia.turboconnect.db.dao.ErrorRuleDao
import com.dorsavia.turboconnect.db.dao.FirmwareBundleDao
import com.dorsavia.turboconnect.db.dao.FirmwareDataDao
import com.dorsavia.turboconnect.db.dao.KnownBikesDao
import com.dorsavia.turboconnect.db.dao.OtaInProgressUpdatesDao
import com.dorsavia.turboconnect.db.dao.OtaSettingsDao
import com.dorsavia.turboconnect.db.dao.RideRecordDao
import com.dorsavia.turboconnect.db.dao.ScreenSettingsDao
import com.dorsavia.turboconnect.db.dao.SmartControlBikeTypeParamsDao
import com.dorsavia.turboconnect.db.dao.SmartControlRecordDao
import com.dorsavia.turboconnect.db.dao.SmartControlSettingDao
import com.dorsavia.turboconnect.db.dao.UserDao
import com.dorsavia.turboconnect.db.dao.UserKnownBikesDao
import com.dorsavia.turboconnect.db.dao.bikesettings.BikeSettingsEventDao
import com.dorsavia.turboconnect.db.dao.bikesettings.BikeSettingsEventWithPresetDao
import com.dorsavia.turboconnect.db.dao.bikesettings.BikeSettingsWithErrorsDao
import com.dorsavia.turboconnect.db.dao.bikesettings.FactoryPresetsDao
import com.dorsavia.turboconnect.db.dao.bikesettings.PresetsDao
import org.koin.dsl.module

/**
 * Marked internal, so only code in this module can load it into a Koin application. Callers must
 * request the interface types named in the single declarations, because those are the bound keys.
 */
internal val databaseModule = module {
    single<SDKDatabase> {
        // Here `this` is the Koin Scope, through which the factory can resolve other definitions,
        // and `it` is the ParametersHolder from the first lookup. Because single caches its
        // instance, parameters passed on later lookups are ignored.
        SdkDatabaseFactory(this, it)
    }

    single<KnownBikesDao> {
        KnownBikesDaoDefinition(this, it)
    }

    single<UserDao> {
        UserDaoDefinition(this, it)
    }

    single<ErrorCategoryDao> {
        ErrorCategoryDaoDefinition(this, it)
    }

    single<ErrorRuleDao> {
        ErrorRuleDaoDefinition(this, it)
    }
    single<FactoryPresetsDao> {
        FactoryPresetsDaoProvider(this, it)
    }

    single<UserKnownBikesDao> {
        UserKnownBikesDaoProvider(this, it)
    }

    single<ErrorRecordDao>{
        ErrorRecordDaoDefinition(this, it)
    }

    single<PresetsDao>{
        PresetsDaoDefinition(this, it)
    }

    // Each DAO binding follows the same pattern as the database binding: one shared instance for
    // the lifetime of the Koin container.
    single<BikeSettingsEventDao> {
        BikeSettingsEventDaoFactory(this, it)
    }

    single<BikeSettingsEventWithPresetDao> {
        BikeSettingsEventPresetDaoFactory(this, it)
    }

    single<BikeSettingsWithErrorsDao> {
        BikeSettingsEventErrorDaoGetter(this, it)
    }

    single<AccessPolicyDao> {
        AccessPolicyDaoGetter(this, it)
    }

    single<SmartControlSettingDao> {
        SmartControlSettingDaoDefinition(this, it)
    }

    single<SmartControlBikeTypeParamsDao> {
        SmartControlBikeTypeParamsDaoDefinition(this, it)
    }

    single<SmartControlRecordDao> {
        SmartControlRecordDaoDefinition(this, it)
    }

    single<BikeSettingsXRefSmartControlDao> {
        BikeSettingsXRefSmartControlRecordDefinition(this, it)
    }

    single<RideRecordDao> {
        RideRecordDaoProvider(this, it)
    }

    single<ScreenSettingsDao> {
        ScreenSettingsDaoProvider(this, it)
    }

    single<FirmwareBundleDao> {
        FirmwareBundleDaoDefinition(this, it)
    }

    single<FirmwareDataDao> {
        FirmwareDataDaoDefinition(this, it)
    }

    single<OtaSettingsDao> {
        OtaSettingsDaoProvider(this, it)
    }

    // Requesting a DAO type that has no block here fails when it is looked up, with a Koin
    // missing-definition error, rather than when the module loads.
    single<OtaInProgressUpdatesDao> {
        OtaInProgressUpdatesDaoProvider(this, it)
    }
}
