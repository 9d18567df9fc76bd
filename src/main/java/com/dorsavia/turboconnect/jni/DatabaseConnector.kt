/*
 * Serves database queries and writes for native code. Arguments arrive as JSON strings or plain
 * values, and results go back as JSON strings or int arrays. Each lookup decodes its inputs, maps
 * a numeric bike type to its tune name through BikeType, queries DBConnectorDao and encodes the
 * answer with the shared Json instance. The two notify methods decode error lists, enrich them
 * with rule checks or ride snapshots, and store them through the DAOs. No method catches decoding
 * errors, so malformed JSON throws out of the called method.
 */
package com.dorsavia.turboconnect.jni

import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.db.dao.DBConnectorDao
import com.dorsavia.turboconnect.db.entity.ErrorRuleCoreModel
import com.dorsavia.turboconnect.db.entity.Origin
import com.dorsavia.turboconnect.db.entity.SyncState
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventRecord
import com.dorsavia.turboconnect.db.entity.error.ErrorRecord
import com.dorsavia.turboconnect.db.entity.error.RemoteCompletedRuleCheckImpl
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeSnapshot
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.DeviceInfo
import com.dorsavia.turboconnect.model.copy
import com.dorsavia.turboconnect.model.toBikeSettings
import com.dorsavia.turboconnect.pubsub.Component
import com.dorsavia.turboconnect.util.currentTimeSeconds
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Suppress("unused") // accessed via JNI
internal class DatabaseConnector(
    private val sdkDatabase: SDKDatabase,
    private val jsonSerializer: Json,
    private val deviceInfo: DeviceInfo
) {

    /**
     * Component arrives as JSON and is decoded before the DAO query; the other filters pass
     * through as plain strings.
     */
    fun findErrors(bikeSN: String, component: String, category: String, bitPattern: String): String = sdkDatabase.dbConnectorDao.run {
        jsonSerializer.encodeToString(
            findErrors(
                bikeSN,
                jsonSerializer.decodeFromString<Component>(component),
                category,
                bitPattern
            )
        )
    }

    /**
     * The explicit type argument selects the list serialiser used to encode the DAO result.
     */
    fun findRules(bikeType: Int, category: String, bitPattern: String): String = sdkDatabase.dbConnectorDao.run {
        jsonSerializer.encodeToString<List<ErrorRuleCoreModel>>(
            findRules(
                BikeType.from(bikeType).tuneName,
                category,
                bitPattern
            )
        )
    }


    /**
     * Returns the DAO mask directly as an IntArray, with no JSON step, keyed by tune name and
     * category.
     */
    fun getErrorCodesToDisplay(bikeType: Int, category: String): IntArray = sdkDatabase.dbConnectorDao.run {
        getDisplayErrorMask(
            BikeType.from(bikeType).tuneName,
            category
        )
    }

    fun getErrorCodesToLog(bikeType: Int, category: String): IntArray = sdkDatabase.dbConnectorDao.run {
        getLoggingErrorMask(
            BikeType.from(bikeType).tuneName,
            category
        )
    }

    fun notifyBroadcastedErrors(errors: String) {
        val errorRecords = jsonSerializer.decodeFromString<List<ErrorRecord>>(errors)
        // Each error is checked against the rule stored for its ruleId, using the current time in
        // seconds as the reference timestamp, then marked SyncState.LOCAL.
        val errorsToAdd = errorRecords.map { error ->
            RemoteCompletedRuleCheckImpl(
                referenceTimestamp = currentTimeSeconds(),
                rule = sdkDatabase.errorRuleDao.getRule(error.ruleId)
            ).let { ruleCheck ->
                Log.d("notify broadcast error $error with rule ${ruleCheck.rule}")
                error
                    .applyRuleCheck(ruleCheck)
                    .copy(syncState = SyncState.LOCAL)
            }
        }
        // An empty decoded list skips the DAO call entirely.
        if (errorsToAdd.isNotEmpty()) {
            sdkDatabase.errorRecordDao.insertOrUpdate(errorsToAdd)
        }
    }

    fun notifyDiagnosticsComplete(errors: String, snapshots: String) {
        val errorList = jsonSerializer.decodeFromString<List<ErrorRecord>>(errors)
        val snapshotList = jsonSerializer.decodeFromString<List<BikeSnapshot>>(snapshots)
        Log.d("received errors $errors and snapshots $snapshots")
        // zip pairs errors and snapshots by position and stops at the shorter list, so with 3
        // errors and 2 snapshots only the first 2 errors are stored, each tagged Origin.LOG and
        // paired with settings typed "ERROR" that carry this connector's deviceInfo.
        val list = errorList.zip(snapshotList).map { (error, snapshot) ->
            error.copy(origin = Origin.LOG) to
                    BikeSettingsEventRecord(
                        bikeSettings = snapshot.toBikeSettings(settingType = "ERROR").copy(deviceInfo)
                    )
        }
        val dbConnectorDao: DBConnectorDao = sdkDatabase.dbConnectorDao
        val ids = dbConnectorDao.insertDiagnostic(list)
        // Compares against the full error count, so in the 3-and-2 example 2 ids differ from 3
        // errors and the warning is logged.
        if (ids.size != errorList.size) {
            Log.w("Diagnostic failed: results could not be saved")
        } else {
            Log.d("added into database error pack with error $list")
        }
    }
}
