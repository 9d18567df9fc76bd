/*
 * Reads and writes stored error records. It offers observable queries for active remote errors,
 * for broadcast errors of a bike and for logged errors of a bike, along with inserts, updates and
 * deletes. Each public flow wraps a Room flow in distinctUntilChanged, so collectors receive a
 * list only when it differs from the previous one. insertOrUpdate splits records by id inside one
 * transaction: stored records get a partial update and new ones are inserted.
 */
package com.dorsavia.turboconnect.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.dorsavia.turboconnect.db.entity.Origin
import com.dorsavia.turboconnect.db.entity.SyncState
import com.dorsavia.turboconnect.db.entity.bikesettings.ErrorWithBikeSettings
import com.dorsavia.turboconnect.db.entity.error.ErrorRecord
import com.dorsavia.turboconnect.db.entity.error.ErrorRecordState
import com.dorsavia.turboconnect.db.entity.error.ErrorRecordWithRule
import com.dorsavia.turboconnect.db.entity.error.PartialErrorRecord
import com.dorsavia.turboconnect.db.entity.error.toPartialErrorRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

@Dao
abstract class ErrorRecordDao {

	/**
	 * The defaults select active errors whose sync state is REMOTE.
	 */
	fun getErrors(
		state: ErrorRecordState = ErrorRecordState.ACTIVE,
		syncState: SyncState = SyncState.REMOTE
	): Flow<List<ErrorRecord>> {
		// Room re-emits whenever the errors table changes, even when these rows did not.
		// distinctUntilChanged drops any emission equal to the last one.
		return getErrorsFlow(state, syncState).distinctUntilChanged()
	}

	@Query("SELECT * FROM errors WHERE state = :state AND sync_state = :syncState")
	abstract fun getErrorsFlow(
		state: ErrorRecordState,
		syncState: SyncState
	): Flow<List<ErrorRecord>>

	/**
	 * Orders rows by category, descending, and returns each error together with its rule.
	 */
	@Transaction
	@Query("SELECT * FROM errors WHERE origin = :origin AND bike_sn = :bikeSN AND sync_state = :syncState ORDER BY category DESC")
	abstract fun getBroadcastErrorsFlow(
		bikeSN: String,
		origin: Origin = Origin.BROADCAST,
		syncState: SyncState = SyncState.LOCAL
	): Flow<List<ErrorRecordWithRule>>

	/**
	 * The defaults select completed errors that came from the log and are in LOCAL sync state,
	 * each with its bike settings.
	 */
	@Transaction
	@Query("SELECT * FROM errors WHERE state = :state AND origin = :origin AND bike_sn = :bikeSN AND sync_state = :syncState")
	abstract fun getLoggedErrorsFlow(
		bikeSN: String,
		state: ErrorRecordState = ErrorRecordState.COMPLETED,
		origin: Origin = Origin.LOG,
		syncState: SyncState = SyncState.LOCAL
	): Flow<List<ErrorWithBikeSettings>>

	fun getLoggedErrors(bikeSN: String): Flow<List<ErrorWithBikeSettings>> {
		// COMPLETED is passed explicitly and equals the default. Origin and sync state keep their
		// defaults, LOG and LOCAL.
		return getLoggedErrorsFlow(bikeSN, ErrorRecordState.COMPLETED).distinctUntilChanged()
	}

	fun getBroadcastErrors(bikeSN: String): Flow<List<ErrorRecordWithRule>> {
		return getBroadcastErrorsFlow(bikeSN, Origin.BROADCAST).distinctUntilChanged()
	}

	@Transaction
	open fun insertOrUpdate(errorRecords: List<ErrorRecord>) {
		// Splits the records by id. For example, ids [5, 0] put 5 into ready and 0 into toInsert.
		errorRecords.partition {
			// A positive id marks a row that already exists. An id of 0 or below is treated as
			// new.
			it.id > 0
		}.also { (ready, toInsert) ->
			partialUpdate(
				ready.map(ErrorRecord::toPartialErrorRecord)
			)
			// Runs after the partial updates, in the same transaction.
			insert(toInsert)
		}
	}

	@Insert(
		onConflict = OnConflictStrategy.REPLACE
	)
	abstract fun insert(errorRecords: List<ErrorRecord>): List<Long>

	/**
	 * Writes only the columns that PartialErrorRecord carries, matched to ErrorRecord rows by
	 * primary key. All other columns keep their stored values.
	 */
	@Update(onConflict = OnConflictStrategy.REPLACE, entity = ErrorRecord::class)
	abstract fun partialUpdate(partialErrorRecords: List<PartialErrorRecord>)

	@Update(onConflict = OnConflictStrategy.REPLACE)
	abstract suspend fun update(errors: List<ErrorRecord>)

	@Update(onConflict = OnConflictStrategy.REPLACE)
	abstract suspend fun update(error: ErrorRecord)

	@Delete
	abstract suspend fun delete(error: List<ErrorRecord>)

	@Delete
	abstract suspend fun delete(error: ErrorRecord)

	/**
	 * With the defaults, removes only errors that are both COMPLETED and REMOTE.
	 */
	@Query("DELETE FROM errors WHERE sync_state = :syncState AND state =  :state")
	abstract suspend fun deleteCompletedRemoteErrors(state: ErrorRecordState = ErrorRecordState.COMPLETED, syncState: SyncState = SyncState.REMOTE)
}
