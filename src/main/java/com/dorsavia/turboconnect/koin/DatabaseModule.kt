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
 * Every DAO is registered as a Koin single, so one instance per Koin container is shared by all
 * callers. Each definition receives the Koin scope as it and resolves what it needs from there, so
 * DAO definitions depend on the SDKDatabase single at line 30.
 */
val databaseModule = module {
    // The database is declared first only for readability; Koin resolves singles lazily on first
    // get, so declaration order does not decide creation order.
    single<SDKDatabase> {
        SdkDatabaseFactory(it)
    }

    single<KnownBikesDao> {
        KnownBikesDaoDefinition(it)
    }

    single<UserDao> {
        UserDaoDefinition(it)
    }

    single<ErrorCategoryDao> {
        ErrorCategoryDaoDefinition(it)
    }

    single<ErrorRuleDao> {
        ErrorRuleDaoDefinition(it)
    }
    // Binding two definitions to the same interface type would let the later one override the
    // earlier one, so each DAO interface here appears exactly once.
    single<FactoryPresetsDao> {
        FactoryPresetsDaoProvider(it)
    }

    single<UserKnownBikesDao> {
        UserKnownBikesDaoProvider(it)
    }

    single<ErrorRecordDao>{
        ErrorRecordDaoDefinition(it)
    }

    single<PresetsDao>{
        PresetsDaoDefinition(it)
    }

    single<BikeSettingsEventDao> {
        BikeSettingsEventDaoFactory(it)
    }

    single<BikeSettingsEventWithPresetDao> {
        BikeSettingsEventPresetDaoFactory(it)
    }

    single<BikeSettingsWithErrorsDao> {
        BikeSettingsEventErrorDaoGetter(it)
    }

    single<AccessPolicyDao> {
        AccessPolicyDaoGetter(it)
    }

    single<SmartControlSettingDao> {
        SmartControlSettingDaoDefinition(it)
    }

    single<SmartControlBikeTypeParamsDao> {
        SmartControlBikeTypeParamsDaoDefinition(it)
    }

    single<SmartControlRecordDao> {
        SmartControlRecordDaoDefinition(it)
    }

    // Bound under BikeSettingsXRefSmartControlDao, the type callers must request; the definition
    // name differs from the DAO name.
    single<BikeSettingsXRefSmartControlDao> {
        BikeSettingsXRefSmartControlRecordDefinition(it)
    }

    single<RideRecordDao> {
        RideRecordDaoProvider(it)
    }

    single<ScreenSettingsDao> {
        ScreenSettingsDaoProvider(it)
    }

    single<FirmwareBundleDao> {
        FirmwareBundleDaoDefinition(it)
    }

    single<FirmwareDataDao> {
        FirmwareDataDaoDefinition(it)
    }

    single<OtaSettingsDao> {
        OtaSettingsDaoProvider(it)
    }

    single<OtaInProgressUpdatesDao> {
        OtaInProgressUpdatesDaoProvider(it)
    }
}
