/*
 * Connects error detection to storage. It looks up error rules by bike type, category and bit
 * pattern, builds pattern masks from the rules, and finds stored errors that match a rule.
 * insertDiagnostic is the write path: in one transaction it stores the errors, stores their bike
 * settings events, and then stores one cross-reference row for each pair. None of the methods are
 * suspend functions, so they block the calling thread.
 */
package com.dorsavia.turboconnect.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.dorsavia.turboconnect.db.entity.ErrorRuleCoreModel
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventRecord
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsXRefError
import com.dorsavia.turboconnect.db.entity.error.ErrorRecord
import com.dorsavia.turboconnect.db.entity.error.ErrorRecordState
import com.dorsavia.turboconnect.pubsub.Component

@Dao
abstract class DBConnectorDao {

	/**
	 * Joins each error to its rule, so the category and pattern are matched against the rule's
	 * columns rather than the error's. The state defaults to ACTIVE.
	 */
	@Transaction
	@Query("SELECT errors.* FROM errors INNER JOIN error_rules ON errors.error_rule = error_rules.id WHERE errors.bike_sn = :bikeSN AND errors.component = :component AND error_rules.error_system = :category AND error_rules.error_pattern = :bitPattern AND errors.state = :state")
	abstract fun findErrors(bikeSN: String, component: Component, category: String, bitPattern: String, state: ErrorRecordState = ErrorRecordState.ACTIVE): List<ErrorRecord>

	@Insert(
		onConflict = OnConflictStrategy.REPLACE
	)
	/**
	 * REPLACE overwrites an error whose key already exists. The returned list holds one row id for
	 * each input, in input order.
	 */
	abstract fun insertErrorRecords(errors: List<ErrorRecord>): List<Long>
	@Insert
	abstract fun insertBikeSettingsEvents(events: List<BikeSettingsEventRecord>): List<Long>
	@Insert
	abstract fun insertBikeSettingsXRefErrors(refs: ArrayList<BikeSettingsXRefError>): List<Long>

	// Inserts errors and events, then links each error id with the event id at the same position
	@Transaction
	open fun insertDiagnostic(errorsPackage: List<Pair<ErrorRecord, BikeSettingsEventRecord>>): List<Long> {
		// unzip gives two lists of equal length, so the zip pairs ids by position. For example,
		// pairs (e1,b1) and (e2,b2) with error ids [10,11] and event ids [20,21] give links
		// (10,20) and (11,21). The result holds the link rows' ids.
		errorsPackage.unzip().let {(errors, events) ->
			return insertBikeSettingsXRefErrors(((insertErrorRecords(errors) zip insertBikeSettingsEvents(events)).map { (errorRecordId, bikeSettigsId) ->
				BikeSettingsXRefError(errorId = errorRecordId, bikeSettingsEventId = bikeSettigsId)
			}) as ArrayList<BikeSettingsXRefError>)
		}
	}

	@Query("SELECT * FROM error_rules WHERE bike_type = :bikeType AND error_system = :category AND error_pattern = :bitPattern")
	abstract fun findRules(bikeType: String, category: String, bitPattern: String): List<ErrorRuleCoreModel>

	/**
	 * Returns the pattern of every active rule for this bike type and category, read as integers.
	 */
	@Query("SELECT error_pattern FROM error_rules WHERE bike_type = :bikeType AND error_system = :category AND active = 1")
	abstract fun getDisplayErrorMask(bikeType: String, category: String): IntArray

	/**
	 * Also includes rules flagged required_for_logging, so for the same arguments it returns every
	 * pattern that getDisplayErrorMask returns and possibly more.
	 */
	@Query("SELECT error_pattern FROM error_rules WHERE bike_type = :bikeType AND error_system = :category AND (active = 1 OR required_for_logging = 1)")
	abstract fun getLoggingErrorMask(bikeType: String, category: String): IntArray
}
