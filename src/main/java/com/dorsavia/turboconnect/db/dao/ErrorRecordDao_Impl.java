/*
 * Implements ErrorRecords data access on a RoomDatabase. Writes go through reusable statement
 * adapters, and reads build parameterized queries that are returned as flows. The suspending
 * delete, update and completed-error delete each run through CoroutinesRoom.execute inside one
 * transaction. Insert, partialUpdate and insertOrUpdate run a blocking transaction on the caller's
 * thread. Each adapter binds entity fields to placeholders in the exact column order of its SQL,
 * storing SyncState and Origin as their constant names and other types through the shared
 * Converters. Two fetch helpers fill a LongSparseArray keyed by id with related ErrorRule or
 * BikeSettingsEventRecord rows, splitting key sets larger than 999.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.util.StringUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.collection.LongSparseArray;
import kotlin.Unit;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.Converters;
import com.dorsavia.turboconnect.db.entity.Origin;
import com.dorsavia.turboconnect.db.entity.SyncAction;
import com.dorsavia.turboconnect.db.entity.SyncState;
import com.dorsavia.turboconnect.db.entity.bikesettings.BikeSettingsEventRecord;
import com.dorsavia.turboconnect.db.entity.error.ErrorRecord;
import com.dorsavia.turboconnect.db.entity.error.ErrorRecordState;
import com.dorsavia.turboconnect.db.entity.error.ErrorRule;
import com.dorsavia.turboconnect.db.entity.error.PartialErrorRecord;
import com.dorsavia.turboconnect.model.BikeSettings;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Concrete DAO over a single RoomDatabase. Every adapter and shared statement below is built once
 * in the constructor against that database and reused by every call, so none of them is recreated
 * per operation.
 */
public final class ErrorRecordDao_Impl extends ErrorRecordDao {
    /**
     * Runs the by-id DELETE, with handle for one record or handleMultiple for a list. The delete
     * methods here discard the affected-row counts it returns.
     */
    public final ErrorRecordDeleteAdapter __deleteAdapterOfErrorRecord;
    /**
     * Shared statement for the bulk delete by state and syncState. deleteCompletedRemoteErrors
     * acquires it, binds both parameters and releases it afterwards, so the compiled statement can
     * be reused by the next call.
     */
    public final DeleteCompletedStatement __deleteCompletedStatement;
    /**
     * Insert adapter whose SQL uses INSERT OR IGNORE. A record that hits a uniqueness or
     * primary-key conflict is skipped rather than failing the whole batch.
     */
    public final EntityInsertionAdapter __insertAdapterOfErrorRecord;
    /**
     * Update adapter for PartialErrorRecord. Its SQL writes 13 columns and leaves
     * remoteBikeSettingsId and origin unchanged on the existing row.
     */
    public final EntityDeletionOrUpdateAdapter __partialErrorRecordAdapterOfPartialErrorRecord;
    /**
     * The database that every statement, transaction and flow in this class runs against. Each
     * beginTransaction on it below is paired with an endTransaction in a finally block on the same
     * call path.
     */
    public final RoomDatabase __db;
    /**
     * Converts ErrorRecordState, component and timestamp values. It is initialised with the field
     * declaration, which runs before the constructor body, so the adapters built in the
     * constructor can use it as soon as they bind.
     */
    public final Converters __converters = new Converters();
    /**
     * Full-row update adapter for ErrorRecord. Its SQL rewrites all 15 columns of the row whose id
     * matches, including id itself with the same value.
     */
    public final EntityDeletionOrUpdateAdapter __updateAdapterOfErrorRecord;

    /**
     * Only builds the adapters and shared statements; no SQL runs here, because each statement is
     * compiled when it is first acquired.
     */
    public ErrorRecordDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Insert adapter: createQuery gives the SQL, and bind maps one ErrorRecord onto its 15
        // placeholders. insertAndReturnIdsList runs bind and the insert once per element.
        this.__insertAdapterOfErrorRecord = new EntityInsertionAdapter(__db) {
            @Override
            public final String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL; for an integer primary key this makes
                // SQLite assign the next rowid. A nonzero id such as 42 is inserted as given, and
                // if row 42 already exists, OR IGNORE skips this record while the rest of the
                // batch continues.
                return "INSERT OR IGNORE INTO `ErrorRecords` (`id`,`ruleId`,`remoteBikeSettingsId`,`bikeSN`,`category`,`component`,`bitPattern`,`userVisibilityInterval`,`occurrences`,`isResolved`,`lastOccurrence`,`timestamp`,`state`,`syncState`,`origin`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object o) {
                // The adapter is untyped, so the entity arrives as Object and is cast; anything
                // other than an ErrorRecord fails with ClassCastException. Placeholder numbers
                // follow the INSERT column list exactly, so adding or reordering a column means
                // renumbering every bind below.
                final ErrorRecord entity = (ErrorRecord) o;
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getRuleId());
                // Nullable fields bind SQL NULL explicitly. Passing a null boxed Long straight to
                // bindLong would throw NullPointerException on unboxing, which is why
                // remoteBikeSettingsId is checked first.
                if (entity.getRemoteBikeSettingsId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getRemoteBikeSettingsId());
                }
                if (entity.getBikeSN() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getBikeSN());
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getCategory());
                }
                // Converters turns the component into text before binding. Whatever string it
                // returns is stored, and a null result is stored as NULL.
                final String _tmp = __converters.fromComponent(entity.getComponent());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                if (entity.getBitPattern() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getBitPattern());
                }
                statement.bindLong(8, entity.getUserVisibilityInterval());
                statement.bindLong(9, entity.getOccurrences());
                // isResolved is stored as the integer 1 for true and 0 for false.
                final int _tmp_1 = entity.isResolved() ? 1 : 0;
                statement.bindLong(10, _tmp_1);
                statement.bindLong(11, entity.getLastOccurrence());
                statement.bindLong(12, entity.getTimestamp());
                // The state is always bound as a number from Converters.fromErrorRecordState, with
                // no null branch. The queries below bind their state filter through the same
                // converter, so the comparison matches the stored value.
                statement.bindLong(13, __converters.fromErrorRecordState(entity.getState()));
                if (entity.getSyncState() == null) {
                    statement.bindNull(14);
                } else {
                    // SyncState and Origin are stored as their constant names, for example LOCAL
                    // as the text LOCAL, through the static helpers at the end of this class. The
                    // query filters below use the same helpers, so stored text and compared text
                    // agree.
                    statement.bindString(14, __SyncState_enumToString(entity.getSyncState()));
                }
                if (entity.getOrigin() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, __Origin_enumToString(entity.getOrigin()));
                }
            }
        };
        this.__deleteAdapterOfErrorRecord = new ErrorRecordDeleteAdapter(__db);
        // Full update adapter: handle and handleMultiple run its UPDATE once per entity. An entity
        // whose id matches no row changes nothing and raises no error.
        this.__updateAdapterOfErrorRecord = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public final String createQuery() {
                // OR ABORT makes a constraint violation abort this statement and throw. The
                // callers then skip setTransactionSuccessful, so endTransaction rolls back every
                // row already updated in the same batch.
                return "UPDATE OR ABORT `ErrorRecords` SET `id` = ?,`ruleId` = ?,`remoteBikeSettingsId` = ?,`bikeSN` = ?,`category` = ?,`component` = ?,`bitPattern` = ?,`userVisibilityInterval` = ?,`occurrences` = ?,`isResolved` = ?,`lastOccurrence` = ?,`timestamp` = ?,`state` = ?,`syncState` = ?,`origin` = ? WHERE `id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object o) {
                final ErrorRecord entity = (ErrorRecord) o;
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getRuleId());
                if (entity.getRemoteBikeSettingsId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getRemoteBikeSettingsId());
                }
                if (entity.getBikeSN() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getBikeSN());
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getCategory());
                }
                final String _tmp = __converters.fromComponent(entity.getComponent());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                if (entity.getBitPattern() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getBitPattern());
                }
                statement.bindLong(8, entity.getUserVisibilityInterval());
                statement.bindLong(9, entity.getOccurrences());
                final int _tmp_1 = entity.isResolved() ? 1 : 0;
                statement.bindLong(10, _tmp_1);
                statement.bindLong(11, entity.getLastOccurrence());
                statement.bindLong(12, entity.getTimestamp());
                statement.bindLong(13, __converters.fromErrorRecordState(entity.getState()));
                if (entity.getSyncState() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, __SyncState_enumToString(entity.getSyncState()));
                }
                if (entity.getOrigin() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, __Origin_enumToString(entity.getOrigin()));
                }
                // Placeholder 16 is the WHERE id, and the same id is also written to column 1, so
                // the row is found and keeps its key. For example, an entity with id 42 updates
                // row 42 and sets its id to 42 again.
                statement.bindLong(16, entity.getId());
            }
        };
        // Partial update adapter, following the full update's pattern but casting to
        // PartialErrorRecord and binding no remoteBikeSettingsId or origin.
        this.__partialErrorRecordAdapterOfPartialErrorRecord = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public final String createQuery() {
                // Only 13 columns are set, so remoteBikeSettingsId and origin keep their stored
                // values. A row linked to a remote settings id, for instance, stays linked after a
                // partial update.
                return "UPDATE OR ABORT `ErrorRecords` SET `id` = ?,`ruleId` = ?,`bikeSN` = ?,`category` = ?,`component` = ?,`bitPattern` = ?,`userVisibilityInterval` = ?,`occurrences` = ?,`isResolved` = ?,`lastOccurrence` = ?,`timestamp` = ?,`state` = ?,`syncState` = ? WHERE `id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object o) {
                // Without remoteBikeSettingsId, every later placeholder shifts down by one: bikeSN
                // is 3 here instead of 4, syncState is 13 and the WHERE id is 14. These numbers
                // must stay in step with this query, not with the full update.
                final PartialErrorRecord entity = (PartialErrorRecord) o;
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getRuleId());
                if (entity.getBikeSN() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getBikeSN());
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getCategory());
                }
                final String _tmp = __converters.fromComponent(entity.getComponent());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                if (entity.getBitPattern() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getBitPattern());
                }
                statement.bindLong(7, entity.getUserVisibilityInterval());
                statement.bindLong(8, entity.getOccurrences());
                final int _tmp_1 = entity.isResolved() ? 1 : 0;
                statement.bindLong(9, _tmp_1);
                statement.bindLong(10, entity.getLastOccurrence());
                statement.bindLong(11, entity.getTimestamp());
                statement.bindLong(12, __converters.fromErrorRecordState(entity.getState()));
                if (entity.getSyncState() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, __SyncState_enumToString(entity.getSyncState()));
                }
                statement.bindLong(14, entity.getId());
            }
        };
        this.__deleteCompletedStatement = new DeleteCompletedStatement(__db);
    }

    @Override
    public Object delete(final ErrorRecord errorRecord, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The explicit transaction makes the delete atomic. If handle throws,
                // setTransactionSuccessful is skipped and the finally block's endTransaction rolls
                // the work back before the exception reaches the caller.
                __db.beginTransaction();
                try {
                    __deleteAdapterOfErrorRecord.handle(errorRecord);
                    // Marks the transaction for commit. It must come after the work and before
                    // endTransaction; ending without it discards the changes even when nothing
                    // threw.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object update(final ErrorRecord errorRecord, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __updateAdapterOfErrorRecord.handle(errorRecord);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final List<ErrorRecord> errorRecords, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __deleteAdapterOfErrorRecord.handleMultiple(errorRecords);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object update(final List<ErrorRecord> errorRecords, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __updateAdapterOfErrorRecord.handleMultiple(errorRecords);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public List<Long> insert(final List<ErrorRecord> errorRecords) {
        // Throws if the calling thread is inside a suspending Room transaction, where this
        // blocking transaction must not be mixed in.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnIdsList binds and executes the statement once per record, so the
            // returned list is as long as the input.
            List<Long> _result = __insertAdapterOfErrorRecord.insertAndReturnIdsList(errorRecords);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void partialUpdate(final List<PartialErrorRecord> errorRecords) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __partialErrorRecordAdapterOfPartialErrorRecord.handleMultiple(errorRecords);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertOrUpdate(final List<ErrorRecord> errorRecords) {
        __db.beginTransaction();
        try {
            super.insertOrUpdate(errorRecords);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public final Flow getErrorsFlow(final ErrorRecordState state,
            final SyncState syncState) {
        final String _sql = "SELECT * FROM ErrorRecords WHERE ErrorRecords.state = ? AND ErrorRecords.syncState = ?";
        // The argument count 2 must equal the number of ? in the SQL. acquire hands out a pooled
        // query object sized for that many bindings.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, __converters.fromErrorRecordState(state));
        _argIndex = 2;
        // A null syncState binds NULL, and syncState = NULL is never true in SQL, so the query
        // then matches no rows at all. It does not return rows whose syncState is NULL.
        if (syncState == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, __SyncState_enumToString(syncState));
        }
        // The flow re-runs the query whenever ErrorRecords is written through this database. true
        // makes each run happen in a transaction, so one read sees a consistent snapshot.
        return CoroutinesRoom.createFlow(__db, true, new String[] {"ErrorRecords"}, new ErrorRecordListQuery(this, _statement));
    }

    @Override
    public Object deleteCompletedRemoteErrors(final ErrorRecordState state,
            final SyncState syncState, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire returns the shared compiled statement. Every call rebinds both
                // parameters below, replacing whatever the previous call bound.
                final SupportSQLiteStatement _stmt = __deleteCompletedStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, __converters.fromErrorRecordState(state));
                _argIndex = 2;
                if (syncState == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, __SyncState_enumToString(syncState));
                }
                // The delete runs inside its own transaction. executeUpdateDelete returns the
                // number of rows removed, but that count is not passed on, so callers cannot tell
                // whether zero rows or many matched.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // The release runs after endTransaction and also on failure, so a delete that
                    // throws still returns the shared statement. Without it, the next acquire
                    // would compile a fresh statement instead of reusing this one.
                    __deleteCompletedStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public final Flow getBroadcastErrorsFlow(final String bikeSN,
            final Origin origin, final SyncState syncState) {
        // The inner LEFT JOIN pairs each error with its junction rows, and the IS NULL test keeps
        // rows whose joined bikeSettingsEventId is NULL. That includes every error with no
        // junction row, each appearing exactly once. The outer SELECT lists only the 15
        // ErrorRecords columns. For example, an error linked to two events is dropped, while an
        // unlinked one with matching bikeSN, origin and syncState and a NULL remoteBikeSettingsId
        // is returned once.
        final String _sql = "SELECT `id`, `ruleId`, `remoteBikeSettingsId`, `bikeSN`, `category`, `component`, `bitPattern`, `userVisibilityInterval`, `occurrences`, `isResolved`, `lastOccurrence`, `timestamp`, `state`, `syncState`, `origin` FROM (SELECT * FROM ErrorRecords LEFT JOIN BikeSettingsXRefError on ErrorRecords.id = BikeSettingsXRefError.errorId WHERE BikeSettingsXRefError.bikeSettingsEventId is NULL AND ErrorRecords.bikeSN = ? AND ErrorRecords.origin = ? AND ErrorRecords.syncState = ? AND ErrorRecords.remoteBikeSettingsId IS NULL)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // A null bikeSN, origin or syncState binds NULL, and an = comparison with NULL never
        // matches, so any null argument makes the query return no rows.
        if (bikeSN == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bikeSN);
        }
        _argIndex = 2;
        if (origin == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, __Origin_enumToString(origin));
        }
        _argIndex = 3;
        if (syncState == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, __SyncState_enumToString(syncState));
        }
        // The invalidation set lists ErrorRules and BikeSettingsXRefError as well as ErrorRecords.
        // A write to any of the three re-runs ErrorRecordWithRuleCallable and emits again.
        return CoroutinesRoom.createFlow(__db, true, new String[] {"ErrorRules", "ErrorRecords", "BikeSettingsXRefError"},
                new ErrorRecordWithRuleCallable(this, _statement));
    }

    @Override
    public final Flow getLoggedErrorsFlow(final String bikeSN,
            final ErrorRecordState state, final Origin origin, final SyncState syncState) {
        final String _sql = "SELECT * FROM ErrorRecords WHERE ErrorRecords.bikeSN = ? AND ErrorRecords.state = ? AND ErrorRecords.origin = ? AND ErrorRecords.syncState = ? AND ErrorRecords.remoteBikeSettingsId IS NULL";
        // There are four placeholders, in SQL order: bikeSN, state as the converter's number,
        // origin name and syncState name. The acquire count must stay 4.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (bikeSN == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bikeSN);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, __converters.fromErrorRecordState(state));
        _argIndex = 3;
        if (origin == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, __Origin_enumToString(origin));
        }
        _argIndex = 4;
        if (syncState == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, __SyncState_enumToString(syncState));
        }
        // Writes to any of these four tables re-run the flow, including BikeSettingsEvent, which
        // this SQL does not read directly. A null among bikeSN, origin or syncState makes the
        // query match nothing.
        return CoroutinesRoom.createFlow(__db, true, new String[] {"BikeSettingsXRefError", "BikeSettingsEvent", "ErrorRules", "ErrorRecords"},
                new ErrorWithBikeSettingsQuery(this, _statement));
    }

    /**
     * Fills a LongSparseArray whose keys are ErrorRules ids. It queries those ids and puts each
     * rule it finds under its id. Keys with no matching rule are not written by the single-query
     * pass.
     */
    public final void __fetchRelationshipErrorRule(final LongSparseArray<ErrorRule> _map) {
        // An empty key set issues no query and leaves the map as it is.
        if (_map.isEmpty()) {
            return;
        }
        // SQLite limits the number of bound parameters, so large key sets are fetched in chunks of 999
        if (_map.size() > 999) {
            // Chunking works on a key-only copy. Each batch of up to 999 keys goes into a fresh
            // map with null values, is fetched by a recursive call that takes the single-query
            // path, and is copied back into the caller's map with putAll. For example, 2500 keys
            // run as batches of 999, 999 and 502.
            LongSparseArray<ErrorRule> _tmpMap = new LongSparseArray<>(999);
            final int _mapSize = _map.size();
            int _index = 0;
            int _count = 0;
            while (_index < _mapSize) {
                _tmpMap.put(_map.keyAt(_index), null);
                _index++;
                // The batch is flushed as soon as it holds exactly 999 keys, so no recursive call
                // sees more than 999 and re-enters this branch.
                if (++_count == 999) {
                    __fetchRelationshipErrorRule(_tmpMap);
                    _map.putAll(_tmpMap);
                    _tmpMap = new LongSparseArray<>(999);
                    _count = 0;
                }
            }
            // Handles the final partial batch. When the key count is an exact multiple of 999,
            // such as 1998, _count is 0 here and no extra query runs.
            if (_count > 0) {
                __fetchRelationshipErrorRule(_tmpMap);
                _map.putAll(_tmpMap);
            }
            // Returning here stops the oversized map from also being queried in a single statement
            // below.
            return;
        }
        // The column list is fixed, and its order defines the cursor positions 0 to 20 read below.
        // Changing the SELECT means renumbering those indexes.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `id`,`categoryId`,`sbcErrorCode`,`bitPattern`,`manufacturerErrorCode`,`manufacturerDescription`,`specializedErrorCode`,`severity`,`userAction`,`recurrencyLimit`,`detectionInterval`,`resetIntervalCount`,`recurrencyAction`,`serviceAction`,`saveUnderRecurrencyLimit`,`saveOverRecurrencyLimit`,`userVisibilityInterval`,`userVisibility`,`displayError`,`logError`,`tbiVisibility` FROM `ErrorRules` WHERE `id` IN (");
        final int _inputSize = _map.size();
        // appendPlaceholders writes one ? per key, separated by commas; with 3 keys the SQL ends
        // in IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The keys are the only parameters, so the argument count equals the key count, which is
        // at most 999 on this path.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound one per placeholder starting at 1, in the map's index order.
        // LongSparseArray keeps its keys sorted, so the ids are bound in ascending order.
        for (int _item = 0; _item < _map.size(); _item++) {
            final long _item2 = _map.keyAt(_item);
            _stmt.bindLong(_argIndex, _item2);
            _argIndex++;
        }
        // The cursor is closed in the finally block even when the early return or an exception
        // leaves the loop.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
            // If the result has no id column, the method returns without filling anything. With
            // this fixed SELECT, id is at position 0.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfCategoryId = 1;
            final int _cursorIndexOfSbcErrorCode = 2;
            final int _cursorIndexOfBitPattern = 3;
            final int _cursorIndexOfManufacturerErrorCode = 4;
            final int _cursorIndexOfManufacturerDescription = 5;
            final int _cursorIndexOfBrandErrorCode = 6;
            final int _cursorIndexOfSeverity = 7;
            final int _cursorIndexOfUserAction = 8;
            final int _cursorIndexOfRecurrencyLimit = 9;
            final int _cursorIndexOfDetectionInterval = 10;
            final int _cursorIndexOfResetIntervalCount = 11;
            final int _cursorIndexOfRecurrencyAction = 12;
            final int _cursorIndexOfServiceAction = 13;
            final int _cursorIndexOfSaveUnderRecurrencyLimit = 14;
            final int _cursorIndexOfSaveOverRecurrencyLimit = 15;
            final int _cursorIndexOfUserVisibilityInterval = 16;
            final int _cursorIndexOfUserVisibility = 17;
            final int _cursorIndexOfDisplayError = 18;
            final int _cursorIndexOfLogError = 19;
            final int _cursorIndexOfTbiVisibility = 20;
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // The IN list already limits rows to the requested keys, so in practice every row
                // passes this check.
                if (_map.containsKey(_tmpKey)) {
                    final ErrorRule _item_1;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final long _tmpCategoryId;
                    _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                    final long _tmpSbcErrorCode;
                    _tmpSbcErrorCode = _cursor.getLong(_cursorIndexOfSbcErrorCode);
                    final String _tmpBitPattern;
                    // Text columns are checked with isNull first, so a NULL becomes a null field.
                    // Numeric columns such as categoryId are read without that check.
                    if (_cursor.isNull(_cursorIndexOfBitPattern)) {
                        _tmpBitPattern = null;
                    } else {
                        _tmpBitPattern = _cursor.getString(_cursorIndexOfBitPattern);
                    }
                    final String _tmpManufacturerErrorCode;
                    if (_cursor.isNull(_cursorIndexOfManufacturerErrorCode)) {
                        _tmpManufacturerErrorCode = null;
                    } else {
                        _tmpManufacturerErrorCode = _cursor.getString(_cursorIndexOfManufacturerErrorCode);
                    }
                    final String _tmpManufacturerDescription;
                    if (_cursor.isNull(_cursorIndexOfManufacturerDescription)) {
                        _tmpManufacturerDescription = null;
                    } else {
                        _tmpManufacturerDescription = _cursor.getString(_cursorIndexOfManufacturerDescription);
                    }
                    final String _tmpBrandErrorCode;
                    if (_cursor.isNull(_cursorIndexOfBrandErrorCode)) {
                        _tmpBrandErrorCode = null;
                    } else {
                        _tmpBrandErrorCode = _cursor.getString(_cursorIndexOfBrandErrorCode);
                    }
                    final String _tmpSeverity;
                    if (_cursor.isNull(_cursorIndexOfSeverity)) {
                        _tmpSeverity = null;
                    } else {
                        _tmpSeverity = _cursor.getString(_cursorIndexOfSeverity);
                    }
                    final String _tmpUserAction;
                    if (_cursor.isNull(_cursorIndexOfUserAction)) {
                        _tmpUserAction = null;
                    } else {
                        _tmpUserAction = _cursor.getString(_cursorIndexOfUserAction);
                    }
                    final int _tmpRecurrencyLimit;
                    _tmpRecurrencyLimit = _cursor.getInt(_cursorIndexOfRecurrencyLimit);
                    final long _tmpDetectionInterval;
                    _tmpDetectionInterval = _cursor.getLong(_cursorIndexOfDetectionInterval);
                    final int _tmpResetIntervalCount;
                    _tmpResetIntervalCount = _cursor.getInt(_cursorIndexOfResetIntervalCount);
                    final String _tmpRecurrencyAction;
                    if (_cursor.isNull(_cursorIndexOfRecurrencyAction)) {
                        _tmpRecurrencyAction = null;
                    } else {
                        _tmpRecurrencyAction = _cursor.getString(_cursorIndexOfRecurrencyAction);
                    }
                    final String _tmpServiceAction;
                    if (_cursor.isNull(_cursorIndexOfServiceAction)) {
                        _tmpServiceAction = null;
                    } else {
                        _tmpServiceAction = _cursor.getString(_cursorIndexOfServiceAction);
                    }
                    // Boolean flags are stored as integers and read back as nonzero meaning true:
                    // 1 and 2 both give true, and 0 gives false.
                    final boolean _tmpSaveUnderRecurrencyLimit;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfSaveUnderRecurrencyLimit);
                    _tmpSaveUnderRecurrencyLimit = _tmp != 0;
                    final boolean _tmpSaveOverRecurrencyLimit;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfSaveOverRecurrencyLimit);
                    _tmpSaveOverRecurrencyLimit = _tmp_1 != 0;
                    final int _tmpUserVisibilityInterval;
                    _tmpUserVisibilityInterval = _cursor.getInt(_cursorIndexOfUserVisibilityInterval);
                    final boolean _tmpUserVisibility;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfUserVisibility);
                    _tmpUserVisibility = _tmp_2 != 0;
                    final boolean _tmpDisplayError;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfDisplayError);
                    _tmpDisplayError = _tmp_3 != 0;
                    final boolean _tmpLogError;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfLogError);
                    _tmpLogError = _tmp_4 != 0;
                    final boolean _tmpTbiVisibility;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfTbiVisibility);
                    _tmpTbiVisibility = _tmp_5 != 0;
                    // Arguments follow the SELECT's column order, so each constructor slot must
                    // stay aligned with its cursor position.
                    _item_1 = new ErrorRule(_tmpId,_tmpCategoryId,_tmpSbcErrorCode,_tmpBitPattern,_tmpManufacturerErrorCode,_tmpManufacturerDescription,_tmpBrandErrorCode,_tmpSeverity,_tmpUserAction,_tmpRecurrencyLimit,_tmpDetectionInterval,_tmpResetIntervalCount,_tmpRecurrencyAction,_tmpServiceAction,_tmpSaveUnderRecurrencyLimit,_tmpSaveOverRecurrencyLimit,_tmpUserVisibilityInterval,_tmpUserVisibility,_tmpDisplayError,_tmpLogError,_tmpTbiVisibility);
                    // This overwrites the key's existing value. If the cursor returned the same id
                    // twice, the later row would win.
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Follows the same batching and fill pattern as the rule fetch, but is keyed by error id. It
     * reads BikeSettingsEvent rows through the BikeSettingsXRefError junction. For each error id
     * it stores a BikeSettingsEventRecord holding the event's sync fields and a BikeSettings built
     * from the remaining columns.
     */
    public final void __fetchRelationshipBikeSettingsEventRecord(
            final LongSparseArray<BikeSettingsEventRecord> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // SQLite limits the number of bound parameters, so large key sets are fetched in chunks of 999
        if (_map.size() > 999) {
            // Batches of 999 keys recurse into the single-query path and are merged back with
            // putAll. For example, 1000 keys become one batch of 999 and one of 1.
            LongSparseArray<BikeSettingsEventRecord> _tmpMap = new LongSparseArray<>(999);
            final int _mapSize = _map.size();
            int _index = 0;
            int _count = 0;
            while (_index < _mapSize) {
                _tmpMap.put(_map.keyAt(_index), null);
                _index++;
                if (++_count == 999) {
                    __fetchRelationshipBikeSettingsEventRecord(_tmpMap);
                    _map.putAll(_tmpMap);
                    _tmpMap = new LongSparseArray<>(999);
                    _count = 0;
                }
            }
            if (_count > 0) {
                __fetchRelationshipBikeSettingsEventRecord(_tmpMap);
                _map.putAll(_tmpMap);
            }
            return;
        }
        // Each event column is aliased to its bare name, and the junction's errorId is appended
        // last, so event values sit at positions 0 to 78 and the key at 79. The INNER JOIN keeps
        // only junction rows whose bikeSettingsEventId matches an existing event, and the IN list
        // restricts them to the requested error ids.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT `BikeSettingsEvent`.`id` AS `id`,`BikeSettingsEvent`.`remoteId` AS `remoteId`,`BikeSettingsEvent`.`syncState` AS `syncState`,`BikeSettingsEvent`.`syncAction` AS `syncAction`,`BikeSettingsEvent`.`bike_settings_id` AS `bike_settings_id`,`BikeSettingsEvent`.`description` AS `description`,`BikeSettingsEvent`.`systemBikeType` AS `systemBikeType`,`BikeSettingsEvent`.`motorOdometer` AS `motorOdometer`,`BikeSettingsEvent`.`battery1TotalChargeCycles` AS `battery1TotalChargeCycles`,`BikeSettingsEvent`.`battery1Firmware` AS `battery1Firmware`,`BikeSettingsEvent`.`battery1SerialNumber` AS `battery1SerialNumber`,`BikeSettingsEvent`.`battery1Hardware` AS `battery1Hardware`,`BikeSettingsEvent`.`battery1Health` AS `battery1Health`,`BikeSettingsEvent`.`battery1VoltageLevel` AS `battery1VoltageLevel`,`BikeSettingsEvent`.`battery1Temperature` AS `battery1Temperature`,`BikeSettingsEvent`.`battery1ChargeLimitActive` AS `battery1ChargeLimitActive`,`BikeSettingsEvent`.`motorFirmware` AS `motorFirmware`,`BikeSettingsEvent`.`motorHardwareExtended` AS `motorHardwareExtended`,`BikeSettingsEvent`.`motorSerialNumber` AS `motorSerialNumber`,`BikeSettingsEvent`.`motorTemperature` AS `motorTemperature`,`BikeSettingsEvent`.`motorMaxSpeedLimit` AS `motorMaxSpeedLimit`,`BikeSettingsEvent`.`systemEbikeSerialNumber` AS `systemEbikeSerialNumber`,`BikeSettingsEvent`.`systemWheelCircumference` AS `systemWheelCircumference`,`BikeSettingsEvent`.`systemHmiHwVersion` AS `systemHmiHwVersion`,`BikeSettingsEvent`.`systemHmiSerialNumber` AS `systemHmiSerialNumber`,`BikeSettingsEvent`.`systemHmiSwVersion` AS `systemHmiSwVersion`,`BikeSettingsEvent`.`battery2Hardware` AS `battery2Hardware`,`BikeSettingsEvent`.`battery2SerialNumber` AS `battery2SerialNumber`,`BikeSettingsEvent`.`battery2Firmware` AS `battery2Firmware`,`BikeSettingsEvent`.`accelerationResponse` AS `accelerationResponse`,`BikeSettingsEvent`.`darkMode` AS `darkMode`,`BikeSettingsEvent`.`batteryBeeper` AS `batteryBeeper`,`BikeSettingsEvent`.`batteryDischargeBehaviour` AS `batteryDischargeBehaviour`,`BikeSettingsEvent`.`shuttle` AS `shuttle`,`BikeSettingsEvent`.`overBoost` AS `overBoost`,`BikeSettingsEvent`.`systemSpeedLimit` AS `systemSpeedLimit`,`BikeSettingsEvent`.`systemFirmwareBundleId` AS `systemFirmwareBundleId`,`BikeSettingsEvent`.`battery1OnBikeChargeCycles` AS `battery1OnBikeChargeCycles`,`BikeSettingsEvent`.`systemModelString` AS `systemModelString`,`BikeSettingsEvent`.`battery1StateOfCharge` AS `battery1StateOfCharge`,`BikeSettingsEvent`.`battery2StateOfCharge` AS `battery2StateOfCharge`,`BikeSettingsEvent`.`systemDistanceUnits` AS `systemDistanceUnits`,`BikeSettingsEvent`.`hmiScreenBrightness` AS `hmiScreenBrightness`,`BikeSettingsEvent`.`assistMode1` AS `assistMode1`,`BikeSettingsEvent`.`assistMode2` AS `assistMode2`,`BikeSettingsEvent`.`assistMode3` AS `assistMode3`,`BikeSettingsEvent`.`motorCurrentScale1` AS `motorCurrentScale1`,`BikeSettingsEvent`.`motorCurrentScale2` AS `motorCurrentScale2`,`BikeSettingsEvent`.`motorCurrentScale3` AS `motorCurrentScale3`,`BikeSettingsEvent`.`createAccount` AS `createAccount`,`BikeSettingsEvent`.`sdkVersion` AS `sdkVersion`,`BikeSettingsEvent`.`appVersion` AS `appVersion`,`BikeSettingsEvent`.`appName` AS `appName`,`BikeSettingsEvent`.`appId` AS `appId`,`BikeSettingsEvent`.`appModule` AS `appModule`,`BikeSettingsEvent`.`appBuildNumber` AS `appBuildNumber`,`BikeSettingsEvent`.`appOs` AS `appOs`,`BikeSettingsEvent`.`phoneOsVersion` AS `phoneOsVersion`,`BikeSettingsEvent`.`phoneModel` AS `phoneModel`,`BikeSettingsEvent`.`timestamp` AS `timestamp`,`BikeSettingsEvent`.`settingName` AS `settingName`,`BikeSettingsEvent`.`settingType` AS `settingType`,`BikeSettingsEvent`.`battery1ProductionDate` AS `battery1ProductionDate`,`BikeSettingsEvent`.`battery1FullCapacity` AS `battery1FullCapacity`,`BikeSettingsEvent`.`battery1MaxUncharge` AS `battery1MaxUncharge`,`BikeSettingsEvent`.`battery1Model` AS `battery1Model`,`BikeSettingsEvent`.`battery2ProductionDate` AS `battery2ProductionDate`,`BikeSettingsEvent`.`battery2ChargeCycles` AS `battery2ChargeCycles`,`BikeSettingsEvent`.`battery2OnBikeChargeCycles` AS `battery2OnBikeChargeCycles`,`BikeSettingsEvent`.`battery2FullCapacity` AS `battery2FullCapacity`,`BikeSettingsEvent`.`battery2Health` AS `battery2Health`,`BikeSettingsEvent`.`battery2MaxUncharge` AS `battery2MaxUncharge`,`BikeSettingsEvent`.`battery2Model` AS `battery2Model`,`BikeSettingsEvent`.`motorReleaseTag` AS `motorReleaseTag`,`BikeSettingsEvent`.`motorUpdated` AS `motorUpdated`,`BikeSettingsEvent`.`batteryUpdated` AS `batteryUpdated`,`BikeSettingsEvent`.`extBatteryUpdated` AS `extBatteryUpdated`,`BikeSettingsEvent`.`remoteUpdated` AS `remoteUpdated`,`BikeSettingsEvent`.`hmiUpdated` AS `hmiUpdated`,_junction.`errorId` FROM `BikeSettingsXRefError` AS _junction INNER JOIN `BikeSettingsEvent` ON (_junction.`bikeSettingsEventId` = `BikeSettingsEvent`.`id`) WHERE _junction.`errorId` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int _item = 0; _item < _map.size(); _item++) {
            final long _item_1 = _map.keyAt(_item);
            _stmt.bindLong(_argIndex, _item_1);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false);
        try {
            // the junction's errorId is the last selected column
            final int _itemKeyIndex = 79;
            // These fixed positions mirror the SELECT list one for one. Any change to that list
            // must be reflected here and in the key index.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfRemoteId = 1;
            final int _cursorIndexOfSyncState = 2;
            final int _cursorIndexOfSyncAction = 3;
            final int _cursorIndexOfBikeSettingsId = 4;
            final int _cursorIndexOfDescription = 5;
            final int _cursorIndexOfSystemBikeType = 6;
            final int _cursorIndexOfMotorOdometer = 7;
            final int _cursorIndexOfBattery1TotalChargeCycles = 8;
            final int _cursorIndexOfBattery1Firmware = 9;
            final int _cursorIndexOfBattery1SerialNumber = 10;
            final int _cursorIndexOfBattery1Hardware = 11;
            final int _cursorIndexOfBattery1Health = 12;
            final int _cursorIndexOfBattery1VoltageLevel = 13;
            final int _cursorIndexOfBattery1Temperature = 14;
            final int _cursorIndexOfBattery1ChargeLimitActive = 15;
            final int _cursorIndexOfMotorFirmware = 16;
            final int _cursorIndexOfMotorHardwareExtended = 17;
            final int _cursorIndexOfMotorSerialNumber = 18;
            final int _cursorIndexOfMotorTemperature = 19;
            final int _cursorIndexOfMotorMaxSpeedLimit = 20;
            final int _cursorIndexOfSystemEbikeSerialNumber = 21;
            final int _cursorIndexOfSystemWheelCircumference = 22;
            final int _cursorIndexOfSystemHmiHwVersion = 23;
            final int _cursorIndexOfSystemHmiSerialNumber = 24;
            final int _cursorIndexOfSystemHmiSwVersion = 25;
            final int _cursorIndexOfBattery2Hardware = 26;
            final int _cursorIndexOfBattery2SerialNumber = 27;
            final int _cursorIndexOfBattery2Firmware = 28;
            final int _cursorIndexOfAccelerationResponse = 29;
            final int _cursorIndexOfDarkMode = 30;
            final int _cursorIndexOfBatteryBeeper = 31;
            final int _cursorIndexOfBatteryDischargeBehaviour = 32;
            final int _cursorIndexOfShuttle = 33;
            final int _cursorIndexOfOverBoost = 34;
            final int _cursorIndexOfSystemSpeedLimit = 35;
            final int _cursorIndexOfSystemFirmwareBundleId = 36;
            final int _cursorIndexOfBattery1OnBikeChargeCycles = 37;
            final int _cursorIndexOfSystemModelString = 38;
            final int _cursorIndexOfBattery1StateOfCharge = 39;
            final int _cursorIndexOfBattery2StateOfCharge = 40;
            final int _cursorIndexOfSystemDistanceUnits = 41;
            final int _cursorIndexOfHmiScreenBrightness = 42;
            final int _cursorIndexOfAssistMode1 = 43;
            final int _cursorIndexOfAssistMode2 = 44;
            final int _cursorIndexOfAssistMode3 = 45;
            final int _cursorIndexOfMotorCurrentScale1 = 46;
            final int _cursorIndexOfMotorCurrentScale2 = 47;
            final int _cursorIndexOfMotorCurrentScale3 = 48;
            final int _cursorIndexOfCreateAccount = 49;
            final int _cursorIndexOfSdkVersion = 50;
            final int _cursorIndexOfAppVersion = 51;
            final int _cursorIndexOfAppName = 52;
            final int _cursorIndexOfAppId = 53;
            final int _cursorIndexOfAppModule = 54;
            final int _cursorIndexOfAppBuildNumber = 55;
            final int _cursorIndexOfAppOs = 56;
            final int _cursorIndexOfPhoneOsVersion = 57;
            final int _cursorIndexOfPhoneModel = 58;
            final int _cursorIndexOfTimestamp = 59;
            final int _cursorIndexOfSettingName = 60;
            final int _cursorIndexOfSettingType = 61;
            final int _cursorIndexOfBattery1ProductionDate = 62;
            final int _cursorIndexOfBattery1FullCapacity = 63;
            final int _cursorIndexOfBattery1MaxUncharge = 64;
            final int _cursorIndexOfBattery1Model = 65;
            final int _cursorIndexOfBattery2ProductionDate = 66;
            final int _cursorIndexOfBattery2ChargeCycles = 67;
            final int _cursorIndexOfBattery2OnBikeChargeCycles = 68;
            final int _cursorIndexOfBattery2FullCapacity = 69;
            final int _cursorIndexOfBattery2Health = 70;
            final int _cursorIndexOfBattery2MaxUncharge = 71;
            final int _cursorIndexOfBattery2Model = 72;
            final int _cursorIndexOfMotorReleaseTag = 73;
            final int _cursorIndexOfMotorUpdated = 74;
            final int _cursorIndexOfBatteryUpdated = 75;
            final int _cursorIndexOfExtBatteryUpdated = 76;
            final int _cursorIndexOfRemoteUpdated = 77;
            final int _cursorIndexOfHmiUpdated = 78;
            while (_cursor.moveToNext()) {
                // The key is the junction's errorId, not the event id, so the map ends up pairing
                // each requested error with an event.
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                if (_map.containsKey(_tmpKey)) {
                    final BikeSettingsEventRecord _item_2;
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    final Long _tmpRemoteId;
                    if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                        _tmpRemoteId = null;
                    } else {
                        _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
                    }
                    // Sync state and sync action are read as text and turned into enums. An
                    // unrecognised string throws IllegalArgumentException out of the loop, and the
                    // finally block still closes the cursor.
                    final SyncState _tmpSyncState;
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfSyncState)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfSyncState);
                    }
                    _tmpSyncState = __SyncState_stringToEnum(_tmp);
                    final SyncAction _tmpSyncAction;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfSyncAction)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfSyncAction);
                    }
                    _tmpSyncAction = __SyncAction_stringToEnum(_tmp_1);
                    final BikeSettings _tmpBikeSettings;
                    final long _tmpId_1;
                    // A NULL bike_settings_id becomes 0 because it is held in a primitive long, so
                    // a missing id reads as 0.
                    if (_cursor.isNull(_cursorIndexOfBikeSettingsId)) {
                        _tmpId_1 = 0;
                    } else {
                        _tmpId_1 = _cursor.getLong(_cursorIndexOfBikeSettingsId);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpSystemBikeType;
                    if (_cursor.isNull(_cursorIndexOfSystemBikeType)) {
                        _tmpSystemBikeType = null;
                    } else {
                        _tmpSystemBikeType = _cursor.getString(_cursorIndexOfSystemBikeType);
                    }
                    final Long _tmpMotorOdometer;
                    if (_cursor.isNull(_cursorIndexOfMotorOdometer)) {
                        _tmpMotorOdometer = null;
                    } else {
                        _tmpMotorOdometer = _cursor.getLong(_cursorIndexOfMotorOdometer);
                    }
                    final Integer _tmpBattery1TotalChargeCycles;
                    if (_cursor.isNull(_cursorIndexOfBattery1TotalChargeCycles)) {
                        _tmpBattery1TotalChargeCycles = null;
                    } else {
                        _tmpBattery1TotalChargeCycles = _cursor.getInt(_cursorIndexOfBattery1TotalChargeCycles);
                    }
                    final String _tmpBattery1Firmware;
                    if (_cursor.isNull(_cursorIndexOfBattery1Firmware)) {
                        _tmpBattery1Firmware = null;
                    } else {
                        _tmpBattery1Firmware = _cursor.getString(_cursorIndexOfBattery1Firmware);
                    }
                    final String _tmpBattery1SerialNumber;
                    if (_cursor.isNull(_cursorIndexOfBattery1SerialNumber)) {
                        _tmpBattery1SerialNumber = null;
                    } else {
                        _tmpBattery1SerialNumber = _cursor.getString(_cursorIndexOfBattery1SerialNumber);
                    }
                    final String _tmpBattery1Hardware;
                    if (_cursor.isNull(_cursorIndexOfBattery1Hardware)) {
                        _tmpBattery1Hardware = null;
                    } else {
                        _tmpBattery1Hardware = _cursor.getString(_cursorIndexOfBattery1Hardware);
                    }
                    final Integer _tmpBattery1Health;
                    if (_cursor.isNull(_cursorIndexOfBattery1Health)) {
                        _tmpBattery1Health = null;
                    } else {
                        _tmpBattery1Health = _cursor.getInt(_cursorIndexOfBattery1Health);
                    }
                    final Float _tmpBattery1VoltageLevel;
                    if (_cursor.isNull(_cursorIndexOfBattery1VoltageLevel)) {
                        _tmpBattery1VoltageLevel = null;
                    } else {
                        _tmpBattery1VoltageLevel = _cursor.getFloat(_cursorIndexOfBattery1VoltageLevel);
                    }
                    final Integer _tmpBattery1Temperature;
                    if (_cursor.isNull(_cursorIndexOfBattery1Temperature)) {
                        _tmpBattery1Temperature = null;
                    } else {
                        _tmpBattery1Temperature = _cursor.getInt(_cursorIndexOfBattery1Temperature);
                    }
                    // Nullable flags keep three states: NULL stays null, 0 gives false and any
                    // other integer gives true. This keeps a missing value distinct from false.
                    final Boolean _tmpBattery1ChargeLimitActive;
                    final Integer _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfBattery1ChargeLimitActive)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getInt(_cursorIndexOfBattery1ChargeLimitActive);
                    }
                    if (_tmp_2 == null) {
                        _tmpBattery1ChargeLimitActive = null;
                    } else {
                        _tmpBattery1ChargeLimitActive = _tmp_2 != 0;
                    }
                    final String _tmpMotorFirmware;
                    if (_cursor.isNull(_cursorIndexOfMotorFirmware)) {
                        _tmpMotorFirmware = null;
                    } else {
                        _tmpMotorFirmware = _cursor.getString(_cursorIndexOfMotorFirmware);
                    }
                    final String _tmpMotorHardwareExtended;
                    if (_cursor.isNull(_cursorIndexOfMotorHardwareExtended)) {
                        _tmpMotorHardwareExtended = null;
                    } else {
                        _tmpMotorHardwareExtended = _cursor.getString(_cursorIndexOfMotorHardwareExtended);
                    }
                    final String _tmpMotorSerialNumber;
                    if (_cursor.isNull(_cursorIndexOfMotorSerialNumber)) {
                        _tmpMotorSerialNumber = null;
                    } else {
                        _tmpMotorSerialNumber = _cursor.getString(_cursorIndexOfMotorSerialNumber);
                    }
                    final Integer _tmpMotorTemperature;
                    if (_cursor.isNull(_cursorIndexOfMotorTemperature)) {
                        _tmpMotorTemperature = null;
                    } else {
                        _tmpMotorTemperature = _cursor.getInt(_cursorIndexOfMotorTemperature);
                    }
                    final Integer _tmpMotorMaxSpeedLimit;
                    if (_cursor.isNull(_cursorIndexOfMotorMaxSpeedLimit)) {
                        _tmpMotorMaxSpeedLimit = null;
                    } else {
                        _tmpMotorMaxSpeedLimit = _cursor.getInt(_cursorIndexOfMotorMaxSpeedLimit);
                    }
                    final String _tmpSystemEbikeSerialNumber;
                    if (_cursor.isNull(_cursorIndexOfSystemEbikeSerialNumber)) {
                        _tmpSystemEbikeSerialNumber = null;
                    } else {
                        _tmpSystemEbikeSerialNumber = _cursor.getString(_cursorIndexOfSystemEbikeSerialNumber);
                    }
                    final Integer _tmpSystemWheelCircumference;
                    if (_cursor.isNull(_cursorIndexOfSystemWheelCircumference)) {
                        _tmpSystemWheelCircumference = null;
                    } else {
                        _tmpSystemWheelCircumference = _cursor.getInt(_cursorIndexOfSystemWheelCircumference);
                    }
                    final String _tmpSystemHmiHwVersion;
                    if (_cursor.isNull(_cursorIndexOfSystemHmiHwVersion)) {
                        _tmpSystemHmiHwVersion = null;
                    } else {
                        _tmpSystemHmiHwVersion = _cursor.getString(_cursorIndexOfSystemHmiHwVersion);
                    }
                    final Long _tmpSystemHmiSerialNumber;
                    if (_cursor.isNull(_cursorIndexOfSystemHmiSerialNumber)) {
                        _tmpSystemHmiSerialNumber = null;
                    } else {
                        _tmpSystemHmiSerialNumber = _cursor.getLong(_cursorIndexOfSystemHmiSerialNumber);
                    }
                    final String _tmpSystemHmiSwVersion;
                    if (_cursor.isNull(_cursorIndexOfSystemHmiSwVersion)) {
                        _tmpSystemHmiSwVersion = null;
                    } else {
                        _tmpSystemHmiSwVersion = _cursor.getString(_cursorIndexOfSystemHmiSwVersion);
                    }
                    final String _tmpBattery2Hardware;
                    if (_cursor.isNull(_cursorIndexOfBattery2Hardware)) {
                        _tmpBattery2Hardware = null;
                    } else {
                        _tmpBattery2Hardware = _cursor.getString(_cursorIndexOfBattery2Hardware);
                    }
                    final String _tmpBattery2SerialNumber;
                    if (_cursor.isNull(_cursorIndexOfBattery2SerialNumber)) {
                        _tmpBattery2SerialNumber = null;
                    } else {
                        _tmpBattery2SerialNumber = _cursor.getString(_cursorIndexOfBattery2SerialNumber);
                    }
                    final String _tmpBattery2Firmware;
                    if (_cursor.isNull(_cursorIndexOfBattery2Firmware)) {
                        _tmpBattery2Firmware = null;
                    } else {
                        _tmpBattery2Firmware = _cursor.getString(_cursorIndexOfBattery2Firmware);
                    }
                    final Integer _tmpAccelerationResponse;
                    if (_cursor.isNull(_cursorIndexOfAccelerationResponse)) {
                        _tmpAccelerationResponse = null;
                    } else {
                        _tmpAccelerationResponse = _cursor.getInt(_cursorIndexOfAccelerationResponse);
                    }
                    final Integer _tmpDarkMode;
                    if (_cursor.isNull(_cursorIndexOfDarkMode)) {
                        _tmpDarkMode = null;
                    } else {
                        _tmpDarkMode = _cursor.getInt(_cursorIndexOfDarkMode);
                    }
                    final Integer _tmpBatteryBeeper;
                    if (_cursor.isNull(_cursorIndexOfBatteryBeeper)) {
                        _tmpBatteryBeeper = null;
                    } else {
                        _tmpBatteryBeeper = _cursor.getInt(_cursorIndexOfBatteryBeeper);
                    }
                    final Integer _tmpBatteryDischargeBehaviour;
                    if (_cursor.isNull(_cursorIndexOfBatteryDischargeBehaviour)) {
                        _tmpBatteryDischargeBehaviour = null;
                    } else {
                        _tmpBatteryDischargeBehaviour = _cursor.getInt(_cursorIndexOfBatteryDischargeBehaviour);
                    }
                    final Integer _tmpShuttle;
                    if (_cursor.isNull(_cursorIndexOfShuttle)) {
                        _tmpShuttle = null;
                    } else {
                        _tmpShuttle = _cursor.getInt(_cursorIndexOfShuttle);
                    }
                    final Integer _tmpOverBoost;
                    if (_cursor.isNull(_cursorIndexOfOverBoost)) {
                        _tmpOverBoost = null;
                    } else {
                        _tmpOverBoost = _cursor.getInt(_cursorIndexOfOverBoost);
                    }
                    final String _tmpSystemSpeedLimit;
                    if (_cursor.isNull(_cursorIndexOfSystemSpeedLimit)) {
                        _tmpSystemSpeedLimit = null;
                    } else {
                        _tmpSystemSpeedLimit = _cursor.getString(_cursorIndexOfSystemSpeedLimit);
                    }
                    final Long _tmpSystemFirmwareBundleId;
                    if (_cursor.isNull(_cursorIndexOfSystemFirmwareBundleId)) {
                        _tmpSystemFirmwareBundleId = null;
                    } else {
                        _tmpSystemFirmwareBundleId = _cursor.getLong(_cursorIndexOfSystemFirmwareBundleId);
                    }
                    final Integer _tmpBattery1OnBikeChargeCycles;
                    if (_cursor.isNull(_cursorIndexOfBattery1OnBikeChargeCycles)) {
                        _tmpBattery1OnBikeChargeCycles = null;
                    } else {
                        _tmpBattery1OnBikeChargeCycles = _cursor.getInt(_cursorIndexOfBattery1OnBikeChargeCycles);
                    }
                    final String _tmpSystemModelString;
                    if (_cursor.isNull(_cursorIndexOfSystemModelString)) {
                        _tmpSystemModelString = null;
                    } else {
                        _tmpSystemModelString = _cursor.getString(_cursorIndexOfSystemModelString);
                    }
                    final Integer _tmpBattery1StateOfCharge;
                    if (_cursor.isNull(_cursorIndexOfBattery1StateOfCharge)) {
                        _tmpBattery1StateOfCharge = null;
                    } else {
                        _tmpBattery1StateOfCharge = _cursor.getInt(_cursorIndexOfBattery1StateOfCharge);
                    }
                    final Integer _tmpBattery2StateOfCharge;
                    if (_cursor.isNull(_cursorIndexOfBattery2StateOfCharge)) {
                        _tmpBattery2StateOfCharge = null;
                    } else {
                        _tmpBattery2StateOfCharge = _cursor.getInt(_cursorIndexOfBattery2StateOfCharge);
                    }
                    final Integer _tmpSystemDistanceUnits;
                    if (_cursor.isNull(_cursorIndexOfSystemDistanceUnits)) {
                        _tmpSystemDistanceUnits = null;
                    } else {
                        _tmpSystemDistanceUnits = _cursor.getInt(_cursorIndexOfSystemDistanceUnits);
                    }
                    final Integer _tmpHmiScreenBrightness;
                    if (_cursor.isNull(_cursorIndexOfHmiScreenBrightness)) {
                        _tmpHmiScreenBrightness = null;
                    } else {
                        _tmpHmiScreenBrightness = _cursor.getInt(_cursorIndexOfHmiScreenBrightness);
                    }
                    final Integer _tmpAssistMode1;
                    if (_cursor.isNull(_cursorIndexOfAssistMode1)) {
                        _tmpAssistMode1 = null;
                    } else {
                        _tmpAssistMode1 = _cursor.getInt(_cursorIndexOfAssistMode1);
                    }
                    final Integer _tmpAssistMode2;
                    if (_cursor.isNull(_cursorIndexOfAssistMode2)) {
                        _tmpAssistMode2 = null;
                    } else {
                        _tmpAssistMode2 = _cursor.getInt(_cursorIndexOfAssistMode2);
                    }
                    final Integer _tmpAssistMode3;
                    if (_cursor.isNull(_cursorIndexOfAssistMode3)) {
                        _tmpAssistMode3 = null;
                    } else {
                        _tmpAssistMode3 = _cursor.getInt(_cursorIndexOfAssistMode3);
                    }
                    final Integer _tmpMotorCurrentScale1;
                    if (_cursor.isNull(_cursorIndexOfMotorCurrentScale1)) {
                        _tmpMotorCurrentScale1 = null;
                    } else {
                        _tmpMotorCurrentScale1 = _cursor.getInt(_cursorIndexOfMotorCurrentScale1);
                    }
                    final Integer _tmpMotorCurrentScale2;
                    if (_cursor.isNull(_cursorIndexOfMotorCurrentScale2)) {
                        _tmpMotorCurrentScale2 = null;
                    } else {
                        _tmpMotorCurrentScale2 = _cursor.getInt(_cursorIndexOfMotorCurrentScale2);
                    }
                    final Integer _tmpMotorCurrentScale3;
                    if (_cursor.isNull(_cursorIndexOfMotorCurrentScale3)) {
                        _tmpMotorCurrentScale3 = null;
                    } else {
                        _tmpMotorCurrentScale3 = _cursor.getInt(_cursorIndexOfMotorCurrentScale3);
                    }
                    final String _tmpCreateAccount;
                    if (_cursor.isNull(_cursorIndexOfCreateAccount)) {
                        _tmpCreateAccount = null;
                    } else {
                        _tmpCreateAccount = _cursor.getString(_cursorIndexOfCreateAccount);
                    }
                    final String _tmpSdkVersion;
                    if (_cursor.isNull(_cursorIndexOfSdkVersion)) {
                        _tmpSdkVersion = null;
                    } else {
                        _tmpSdkVersion = _cursor.getString(_cursorIndexOfSdkVersion);
                    }
                    final String _tmpAppVersion;
                    if (_cursor.isNull(_cursorIndexOfAppVersion)) {
                        _tmpAppVersion = null;
                    } else {
                        _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
                    }
                    final String _tmpAppName;
                    if (_cursor.isNull(_cursorIndexOfAppName)) {
                        _tmpAppName = null;
                    } else {
                        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                    }
                    final String _tmpAppId;
                    if (_cursor.isNull(_cursorIndexOfAppId)) {
                        _tmpAppId = null;
                    } else {
                        _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
                    }
                    final String _tmpAppModule;
                    if (_cursor.isNull(_cursorIndexOfAppModule)) {
                        _tmpAppModule = null;
                    } else {
                        _tmpAppModule = _cursor.getString(_cursorIndexOfAppModule);
                    }
                    final String _tmpAppBuildNumber;
                    if (_cursor.isNull(_cursorIndexOfAppBuildNumber)) {
                        _tmpAppBuildNumber = null;
                    } else {
                        _tmpAppBuildNumber = _cursor.getString(_cursorIndexOfAppBuildNumber);
                    }
                    final String _tmpAppOs;
                    if (_cursor.isNull(_cursorIndexOfAppOs)) {
                        _tmpAppOs = null;
                    } else {
                        _tmpAppOs = _cursor.getString(_cursorIndexOfAppOs);
                    }
                    final String _tmpPhoneOsVersion;
                    if (_cursor.isNull(_cursorIndexOfPhoneOsVersion)) {
                        _tmpPhoneOsVersion = null;
                    } else {
                        _tmpPhoneOsVersion = _cursor.getString(_cursorIndexOfPhoneOsVersion);
                    }
                    final String _tmpPhoneModel;
                    if (_cursor.isNull(_cursorIndexOfPhoneModel)) {
                        _tmpPhoneModel = null;
                    } else {
                        _tmpPhoneModel = _cursor.getString(_cursorIndexOfPhoneModel);
                    }
                    // The timestamp column is read as a nullable Long and handed to
                    // Converters.fromTimestamp to produce the Date.
                    final Date _tmpTimestamp;
                    final Long _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getLong(_cursorIndexOfTimestamp);
                    }
                    _tmpTimestamp = __converters.fromTimestamp(_tmp_3);
                    final String _tmpSettingName;
                    if (_cursor.isNull(_cursorIndexOfSettingName)) {
                        _tmpSettingName = null;
                    } else {
                        _tmpSettingName = _cursor.getString(_cursorIndexOfSettingName);
                    }
                    final String _tmpSettingType;
                    if (_cursor.isNull(_cursorIndexOfSettingType)) {
                        _tmpSettingType = null;
                    } else {
                        _tmpSettingType = _cursor.getString(_cursorIndexOfSettingType);
                    }
                    final String _tmpBattery1ProductionDate;
                    if (_cursor.isNull(_cursorIndexOfBattery1ProductionDate)) {
                        _tmpBattery1ProductionDate = null;
                    } else {
                        _tmpBattery1ProductionDate = _cursor.getString(_cursorIndexOfBattery1ProductionDate);
                    }
                    final Integer _tmpBattery1FullCapacity;
                    if (_cursor.isNull(_cursorIndexOfBattery1FullCapacity)) {
                        _tmpBattery1FullCapacity = null;
                    } else {
                        _tmpBattery1FullCapacity = _cursor.getInt(_cursorIndexOfBattery1FullCapacity);
                    }
                    final Float _tmpBattery1MaxUncharge;
                    if (_cursor.isNull(_cursorIndexOfBattery1MaxUncharge)) {
                        _tmpBattery1MaxUncharge = null;
                    } else {
                        _tmpBattery1MaxUncharge = _cursor.getFloat(_cursorIndexOfBattery1MaxUncharge);
                    }
                    final String _tmpBattery1Model;
                    if (_cursor.isNull(_cursorIndexOfBattery1Model)) {
                        _tmpBattery1Model = null;
                    } else {
                        _tmpBattery1Model = _cursor.getString(_cursorIndexOfBattery1Model);
                    }
                    final String _tmpBattery2ProductionDate;
                    if (_cursor.isNull(_cursorIndexOfBattery2ProductionDate)) {
                        _tmpBattery2ProductionDate = null;
                    } else {
                        _tmpBattery2ProductionDate = _cursor.getString(_cursorIndexOfBattery2ProductionDate);
                    }
                    final Integer _tmpBattery2ChargeCycles;
                    if (_cursor.isNull(_cursorIndexOfBattery2ChargeCycles)) {
                        _tmpBattery2ChargeCycles = null;
                    } else {
                        _tmpBattery2ChargeCycles = _cursor.getInt(_cursorIndexOfBattery2ChargeCycles);
                    }
                    final Integer _tmpBattery2OnBikeChargeCycles;
                    if (_cursor.isNull(_cursorIndexOfBattery2OnBikeChargeCycles)) {
                        _tmpBattery2OnBikeChargeCycles = null;
                    } else {
                        _tmpBattery2OnBikeChargeCycles = _cursor.getInt(_cursorIndexOfBattery2OnBikeChargeCycles);
                    }
                    final Integer _tmpBattery2FullCapacity;
                    if (_cursor.isNull(_cursorIndexOfBattery2FullCapacity)) {
                        _tmpBattery2FullCapacity = null;
                    } else {
                        _tmpBattery2FullCapacity = _cursor.getInt(_cursorIndexOfBattery2FullCapacity);
                    }
                    final Integer _tmpBattery2Health;
                    if (_cursor.isNull(_cursorIndexOfBattery2Health)) {
                        _tmpBattery2Health = null;
                    } else {
                        _tmpBattery2Health = _cursor.getInt(_cursorIndexOfBattery2Health);
                    }
                    final Float _tmpBattery2MaxUncharge;
                    if (_cursor.isNull(_cursorIndexOfBattery2MaxUncharge)) {
                        _tmpBattery2MaxUncharge = null;
                    } else {
                        _tmpBattery2MaxUncharge = _cursor.getFloat(_cursorIndexOfBattery2MaxUncharge);
                    }
                    final String _tmpBattery2Model;
                    if (_cursor.isNull(_cursorIndexOfBattery2Model)) {
                        _tmpBattery2Model = null;
                    } else {
                        _tmpBattery2Model = _cursor.getString(_cursorIndexOfBattery2Model);
                    }
                    final String _tmpMotorReleaseTag;
                    if (_cursor.isNull(_cursorIndexOfMotorReleaseTag)) {
                        _tmpMotorReleaseTag = null;
                    } else {
                        _tmpMotorReleaseTag = _cursor.getString(_cursorIndexOfMotorReleaseTag);
                    }
                    final Boolean _tmpMotorUpdated;
                    final Integer _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfMotorUpdated)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getInt(_cursorIndexOfMotorUpdated);
                    }
                    if (_tmp_4 == null) {
                        _tmpMotorUpdated = null;
                    } else {
                        _tmpMotorUpdated = _tmp_4 != 0;
                    }
                    final Boolean _tmpBatteryUpdated;
                    final Integer _tmp_5;
                    if (_cursor.isNull(_cursorIndexOfBatteryUpdated)) {
                        _tmp_5 = null;
                    } else {
                        _tmp_5 = _cursor.getInt(_cursorIndexOfBatteryUpdated);
                    }
                    if (_tmp_5 == null) {
                        _tmpBatteryUpdated = null;
                    } else {
                        _tmpBatteryUpdated = _tmp_5 != 0;
                    }
                    final Boolean _tmpExtBatteryUpdated;
                    final Integer _tmp_6;
                    if (_cursor.isNull(_cursorIndexOfExtBatteryUpdated)) {
                        _tmp_6 = null;
                    } else {
                        _tmp_6 = _cursor.getInt(_cursorIndexOfExtBatteryUpdated);
                    }
                    if (_tmp_6 == null) {
                        _tmpExtBatteryUpdated = null;
                    } else {
                        _tmpExtBatteryUpdated = _tmp_6 != 0;
                    }
                    final Boolean _tmpRemoteUpdated;
                    final Integer _tmp_7;
                    if (_cursor.isNull(_cursorIndexOfRemoteUpdated)) {
                        _tmp_7 = null;
                    } else {
                        _tmp_7 = _cursor.getInt(_cursorIndexOfRemoteUpdated);
                    }
                    if (_tmp_7 == null) {
                        _tmpRemoteUpdated = null;
                    } else {
                        _tmpRemoteUpdated = _tmp_7 != 0;
                    }
                    final Boolean _tmpHmiUpdated;
                    final Integer _tmp_8;
                    if (_cursor.isNull(_cursorIndexOfHmiUpdated)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _cursor.getInt(_cursorIndexOfHmiUpdated);
                    }
                    if (_tmp_8 == null) {
                        _tmpHmiUpdated = null;
                    } else {
                        _tmpHmiUpdated = _tmp_8 != 0;
                    }
                    // BikeSettings receives every column after syncAction in SELECT order,
                    // starting with bike_settings_id as its id. The event's own id, remoteId and
                    // sync fields go to BikeSettingsEventRecord instead.
                    _tmpBikeSettings = new BikeSettings(_tmpId_1,_tmpDescription,_tmpSystemBikeType,_tmpMotorOdometer,_tmpBattery1TotalChargeCycles,_tmpBattery1Firmware,_tmpBattery1SerialNumber,_tmpBattery1Hardware,_tmpBattery1Health,_tmpBattery1VoltageLevel,_tmpBattery1Temperature,_tmpBattery1ChargeLimitActive,_tmpMotorFirmware,_tmpMotorHardwareExtended,_tmpMotorSerialNumber,_tmpMotorTemperature,_tmpMotorMaxSpeedLimit,_tmpSystemEbikeSerialNumber,_tmpSystemWheelCircumference,_tmpSystemHmiHwVersion,_tmpSystemHmiSerialNumber,_tmpSystemHmiSwVersion,_tmpBattery2Hardware,_tmpBattery2SerialNumber,_tmpBattery2Firmware,_tmpAccelerationResponse,_tmpDarkMode,_tmpBatteryBeeper,_tmpBatteryDischargeBehaviour,_tmpShuttle,_tmpOverBoost,_tmpSystemSpeedLimit,_tmpSystemFirmwareBundleId,_tmpBattery1OnBikeChargeCycles,_tmpSystemModelString,_tmpBattery1StateOfCharge,_tmpBattery2StateOfCharge,_tmpSystemDistanceUnits,_tmpHmiScreenBrightness,_tmpAssistMode1,_tmpAssistMode2,_tmpAssistMode3,_tmpMotorCurrentScale1,_tmpMotorCurrentScale2,_tmpMotorCurrentScale3,_tmpCreateAccount,_tmpSdkVersion,_tmpAppVersion,_tmpAppName,_tmpAppId,_tmpAppModule,_tmpAppBuildNumber,_tmpAppOs,_tmpPhoneOsVersion,_tmpPhoneModel,_tmpTimestamp,_tmpSettingName,_tmpSettingType,_tmpBattery1ProductionDate,_tmpBattery1FullCapacity,_tmpBattery1MaxUncharge,_tmpBattery1Model,_tmpBattery2ProductionDate,_tmpBattery2ChargeCycles,_tmpBattery2OnBikeChargeCycles,_tmpBattery2FullCapacity,_tmpBattery2Health,_tmpBattery2MaxUncharge,_tmpBattery2Model,_tmpMotorReleaseTag,_tmpMotorUpdated,_tmpBatteryUpdated,_tmpExtBatteryUpdated,_tmpRemoteUpdated,_tmpHmiUpdated);
                    _item_2 = new BikeSettingsEventRecord(_tmpId,_tmpRemoteId,_tmpSyncState,_tmpSyncAction,_tmpBikeSettings);
                    // If several events link to the same error id, each later row replaces the
                    // earlier one. The map then holds one event per error: the last row the cursor
                    // returns, in an order the SQL does not fix because it has no ORDER BY.
                    _map.put(_tmpKey, _item_2);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Maps each SyncState to the text stored in the syncState column and bound in filters. null
     * maps to null, which callers bind as SQL NULL.
     */
    public static String __SyncState_enumToString(final SyncState _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case REMOTE:
            return "REMOTE";
            case PROCESSING:
            return "PROCESSING";
            case LOCAL:
            return "LOCAL";
            case FAILED:
            return "FAILED";
            default:
            // Any SyncState constant not listed above throws here, which fails the bind or query
            // that asked for it.
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Same mapping for Origin: BROADCAST and LOG become the same text, null stays null, and any
     * other constant throws IllegalArgumentException.
     */
    public static String __Origin_enumToString(final Origin _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case BROADCAST:
            return "BROADCAST";
            case LOG:
            return "LOG";
            default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Inverse of __SyncState_enumToString, for values read from the database. Matching is exact
     * and case-sensitive, so stored text such as remote in lower case throws instead of mapping to
     * REMOTE.
     */
    public static SyncState __SyncState_stringToEnum(final String _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case "REMOTE":
            return SyncState.REMOTE;
            case "PROCESSING":
            return SyncState.PROCESSING;
            case "LOCAL":
            return SyncState.LOCAL;
            case "FAILED":
            return SyncState.FAILED;
            default:
            throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Turns stored origin text back into an Origin. Only the exact strings BROADCAST and LOG are
     * accepted, null gives null, and anything else throws.
     */
    public static Origin __Origin_stringToEnum(final ErrorRecordDao_Impl impl, final String _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case "BROADCAST":
            return Origin.BROADCAST;
            case "LOG":
            return Origin.LOG;
            default:
            throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Reads the syncAction column of BikeSettingsEvent rows. POST, PATCH and DELETE map to the
     * matching SyncAction, null maps to null, and any other text throws, aborting the bike
     * settings fetch that is reading the row.
     */
    private static SyncAction __SyncAction_stringToEnum(final String _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case "POST":
            return SyncAction.POST;
            case "PATCH":
            return SyncAction.PATCH;
            case "DELETE":
            return SyncAction.DELETE;
            default:
            throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Reports no converter classes to be supplied to the database at runtime; the Converters this
     * DAO uses is created directly by the __converters field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
