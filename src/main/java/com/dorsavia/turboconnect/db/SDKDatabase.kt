/*
 * Declares the SDK's Room database, with one abstract getter per DAO. Its companion produces the
 * database through DatabaseOpener and attaches SQLCipher encryption to each built connection.
 * DatabaseOpener configures the builder and then calls createDatabaseConnection. That method reads
 * the passphrase and installs a SupportFactory before build(), so every instance it returns opens
 * through SQLCipher.
 */
package com.dorsavia.turboconnect.db

import android.content.Context
import androidx.room.RoomDatabase
import com.dorsavia.turboconnect.db.dao.AccessPolicyDao
import com.dorsavia.turboconnect.db.dao.BikeSettingsXRefSmartControlDao
import com.dorsavia.turboconnect.db.dao.DBConnectorDao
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
import com.dorsavia.turboconnect.util.SingletonHolder
import com.dorsavia.turboconnect.util.SqlCipherPasswordHelper
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

/**
 * Room's generated implementation of this class, returned by builder.build(), supplies each DAO
 * getter below.
 */
abstract class SDKDatabase : RoomDatabase() {

    abstract val otaSettingsDao: OtaSettingsDao

    abstract val bikeSettingsEventDao: BikeSettingsEventDao

    abstract val screenSettingsDao: ScreenSettingsDao

    abstract val knownBikesDao: KnownBikesDao

    abstract val rideRecordDao: RideRecordDao

    abstract val otaInProgressUpdatesDao: OtaInProgressUpdatesDao

    abstract val dbConnectorDao: DBConnectorDao

    abstract val errorRuleDao: ErrorRuleDao

    abstract val errorCategoryDao: ErrorCategoryDao

    abstract val errorRecordDao: ErrorRecordDao

    abstract val firmwareDataDao: FirmwareDataDao

    abstract val firmwareBundleDao: FirmwareBundleDao

    abstract val userKnownBikesDao: UserKnownBikesDao

    abstract val accessPolicyDao: AccessPolicyDao

    abstract val userDao: UserDao

    abstract val bikeSettingsEventErrorDao: BikeSettingsWithErrorsDao

    abstract val bikeSettingsEventPresetDao: BikeSettingsEventWithPresetDao

    abstract val smartControlRecordDao: SmartControlRecordDao

    abstract val smartControlBikeTypeParamsDao: SmartControlBikeTypeParamsDao

    abstract val smartControlSettingDao: SmartControlSettingDao

    abstract val bikeSettingsXRefSmartControlRecord: BikeSettingsXRefSmartControlDao

    abstract val presetsDao: PresetsDao

    abstract val factoryPresetsDao: FactoryPresetsDao

    /**
     * DatabaseOpener, a (Context) -> SDKDatabase function, is handed to SingletonHolder as the
     * factory that turns a Context into a database.
     */
    internal companion object : SingletonHolder<SDKDatabase, Context>(DatabaseOpener) {
        /**
         * The same name is used to build the database and to delete its file when the first open
         * fails in DatabaseOpener.
         */
        internal const val DATABASE_NAME = "SDKDatabase.db"

        /**
         * Mutates the builder it is given: each call replaces the open-helper factory, so the last
         * passphrase read wins, and each call returns a new instance from build().
         */
        internal fun createDatabaseConnection(
            builder: RoomDatabase.Builder<SDKDatabase>,
            keyStoreHelper: SqlCipherPasswordHelper,
        ): SDKDatabase {
            val passphrase = keyStoreHelper.getPassphrase()
            // SupportFactory makes Room open the file through SQLCipher, keyed with the passphrase
            // converted to bytes by SQLiteDatabase.getBytes.
            builder.openHelperFactory(
                SupportFactory(SQLiteDatabase.getBytes(passphrase)),
            )
            return builder.build()
        }
    }
}
