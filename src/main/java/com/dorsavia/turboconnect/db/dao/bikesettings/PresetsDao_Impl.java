/*
 * Stores, updates, deletes and looks up preset records in the Presets table, running each
 * operation through Room's coroutine executor and handing the result to the caller's continuation.
 * Writes go through three adapters that each bind a record's thirteen fields to positional
 * parameters, plus one shared delete statement. Reads bind their arguments first, then build
 * records column by column from a cursor inside a callable. The bike type is stored as text
 * through the two static mapping methods. Dates pass through the shared converter instance in both
 * directions.
 */
package com.dorsavia.turboconnect.db.dao.bikesettings;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.Converters;
import com.dorsavia.turboconnect.db.entity.bikesettings.PresetRecord;
import com.dorsavia.turboconnect.model.BikeType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements the presets DAO against one Room database; every adapter and statement below is built
 * once in the constructor and reused on each call.
 */
public final class PresetsDao_Impl implements PresetsDao {
    /**
     * Database that every adapter, statement and query in this class runs against; it is also what
     * starts and ends each write transaction.
     */
    public final RoomDatabase __db;

    /**
     * Plain insert adapter: with OR ABORT, a conflicting row makes the insert fail rather than
     * overwrite; used only by the list insert.
     */
    public final EntityInsertionAdapter __insertAdapterOfPresetRecord;

    /**
     * Insert adapter whose OR REPLACE clause overwrites any row that conflicts with the new one;
     * used by the single-record insert.
     */
    public final EntityInsertionAdapter __replaceAdapterOfPresetRecord;

    /**
     * Update adapter that rewrites every column of the row matched by the record's id.
     */
    public final EntityDeletionOrUpdateAdapter __updateAdapterOfPresetRecord;

    /**
     * Shared delete statement, acquired and released around each delete call.
     */
    public final DeleteByIdStatement __deleteByIdStatement;

    /**
     * Converts between the record's Date timestamp and the Long stored in the timestamp column,
     * for both binding and reading.
     */
    public final Converters __converters = new Converters();

    /**
     * All statements are tied to the given database here; none of them prepares SQL until it is
     * first used.
     */
    public PresetsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Adapter for plain inserts; its bind method fills the thirteen placeholders in the same
        // column order as the SQL text.
        this.__insertAdapterOfPresetRecord = new EntityInsertionAdapter(__db) {
            public String createQuery() {
                // nullif(?, 0) turns a bound id of 0 into NULL, so a record whose id is still 0 is
                // inserted with a NULL id rather than with 0.
                return "INSERT OR ABORT INTO `Presets` (`id`,`remoteId`,`isDeleted`,`bikeType`,`createAccount`,`assistMode1`,`assistMode2`,`assistMode3`,`motorCurrentScale1`,`motorCurrentScale2`,`motorCurrentScale3`,`timestamp`,`settingName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds one record: nullable fields become SQL NULL, and all others are bound by type,
            // in the same order as the SQL columns.
            public void bind(SupportSQLiteStatement stmt,
                                 Object item) {
                PresetRecord value = (PresetRecord) item;
                // The id is bound as is; for example, an id of 0 reaches nullif and becomes NULL,
                // while an id of 5 is inserted as 5.
                stmt.bindLong(1, value.getId());
                if (value.getRemoteId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getRemoteId().longValue());
                }
                // The boolean is stored as an integer: true is bound as 1 and false as 0.
                int _tmp = value.isDeleted() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                // A null bike type is bound as NULL; any other value is turned into its text name,
                // which throws if the value has no mapping.
                if (value.getBikeType() == null) {
                    stmt.bindNull(4);
                } else {
                    String _tmp_1 = bikeTypeToString(value.getBikeType());
                    stmt.bindString(4, _tmp_1);
                }
                if (value.getCreateAccount() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCreateAccount());
                }
                if (value.getAssistMode1() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getAssistMode1().intValue());
                }
                if (value.getAssistMode2() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getAssistMode2().intValue());
                }
                if (value.getAssistMode3() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getAssistMode3().intValue());
                }
                if (value.getMotorCurrentScale1() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getMotorCurrentScale1().intValue());
                }
                if (value.getMotorCurrentScale2() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getMotorCurrentScale2().intValue());
                }
                if (value.getMotorCurrentScale3() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getMotorCurrentScale3().intValue());
                }
                // The Date goes through the converter first, and the column is bound as NULL when
                // the converter returns null.
                Long _tmp_2 = __converters.dateToTimestamp(value.getTimestamp());
                if (_tmp_2 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp_2.longValue());
                }
                if (value.getSettingName() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getSettingName());
                }
            }
        };
        // Same bindings as the plain insert adapter; only the OR REPLACE conflict clause differs,
        // so a new row replaces a clashing one instead of failing.
        this.__replaceAdapterOfPresetRecord = new EntityInsertionAdapter(__db) {
            public String createQuery() {
                // The same nullif(?, 0) id rule applies, so a record with id 0 inserts a NULL id
                // here as well.
                return "INSERT OR REPLACE INTO `Presets` (`id`,`remoteId`,`isDeleted`,`bikeType`,`createAccount`,`assistMode1`,`assistMode2`,`assistMode3`,`motorCurrentScale1`,`motorCurrentScale2`,`motorCurrentScale3`,`timestamp`,`settingName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt,
                                 Object item) {
                PresetRecord value = (PresetRecord) item;
                // Parameters 1 to 13 match the insert adapter exactly; any column change must be
                // made in all three bind methods and in both read loops.
                stmt.bindLong(1, value.getId());
                if (value.getRemoteId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getRemoteId().longValue());
                }
                int _tmp = value.isDeleted() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                if (value.getBikeType() == null) {
                    stmt.bindNull(4);
                } else {
                    String _tmp_1 = bikeTypeToString(value.getBikeType());
                    stmt.bindString(4, _tmp_1);
                }
                if (value.getCreateAccount() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCreateAccount());
                }
                if (value.getAssistMode1() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getAssistMode1().intValue());
                }
                if (value.getAssistMode2() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getAssistMode2().intValue());
                }
                if (value.getAssistMode3() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getAssistMode3().intValue());
                }
                if (value.getMotorCurrentScale1() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getMotorCurrentScale1().intValue());
                }
                if (value.getMotorCurrentScale2() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getMotorCurrentScale2().intValue());
                }
                if (value.getMotorCurrentScale3() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getMotorCurrentScale3().intValue());
                }
                Long _tmp_2 = __converters.dateToTimestamp(value.getTimestamp());
                if (_tmp_2 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp_2.longValue());
                }
                if (value.getSettingName() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getSettingName());
                }
            }
        };
        // Update adapter; unlike the inserts, it needs a fourteenth parameter that picks the row
        // to change.
        this.__updateAdapterOfPresetRecord = new EntityDeletionOrUpdateAdapter(__db) {
            public String createQuery() {
                // Every column is rewritten, including id, so a record whose id matches no row
                // changes nothing.
                return "UPDATE OR ABORT `Presets` SET `id` = ?,`remoteId` = ?,`isDeleted` = ?,`bikeType` = ?,`createAccount` = ?,`assistMode1` = ?,`assistMode2` = ?,`assistMode3` = ?,`motorCurrentScale1` = ?,`motorCurrentScale2` = ?,`motorCurrentScale3` = ?,`timestamp` = ?,`settingName` = ? WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt,
                                 Object item) {
                PresetRecord value = (PresetRecord) item;
                // The record's id is bound at parameter 1 as the new value and again at 14 as the
                // WHERE key. For example, id 7 updates row 7 and leaves its id at 7.
                stmt.bindLong(1, value.getId());
                if (value.getRemoteId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getRemoteId().longValue());
                }
                int _tmp = value.isDeleted() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                if (value.getBikeType() == null) {
                    stmt.bindNull(4);
                } else {
                    String _tmp_1 = bikeTypeToString(value.getBikeType());
                    stmt.bindString(4, _tmp_1);
                }
                if (value.getCreateAccount() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCreateAccount());
                }
                if (value.getAssistMode1() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getAssistMode1().intValue());
                }
                if (value.getAssistMode2() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getAssistMode2().intValue());
                }
                if (value.getAssistMode3() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getAssistMode3().intValue());
                }
                if (value.getMotorCurrentScale1() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getMotorCurrentScale1().intValue());
                }
                if (value.getMotorCurrentScale2() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getMotorCurrentScale2().intValue());
                }
                if (value.getMotorCurrentScale3() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getMotorCurrentScale3().intValue());
                }
                Long _tmp_2 = __converters.dateToTimestamp(value.getTimestamp());
                if (_tmp_2 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp_2.longValue());
                }
                if (value.getSettingName() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getSettingName());
                }
                // This is the WHERE id = ? parameter; dropping it would leave the row selector
                // unbound.
                stmt.bindLong(14, value.getId());
            }
        };
        // The delete statement is shared, so each use must acquire it and then release it.
        this.__deleteByIdStatement = new DeleteByIdStatement(__db);
    }

    // Maps a bike type to the text stored in the bikeType column.
    public static String bikeTypeToString(BikeType type) {
        // Null is passed straight through, so callers bind NULL for a missing bike type.
        if (type == null) {
            return null;
        }
        // Each known constant maps to its exact name, which is the text bikeTypeFromString expects
        // when reading it back.
        switch (type) {
            case PROTOTYPE:
                return "PROTOTYPE";
            case TURBO:
                return "TURBO";
            case LEVO1:
                return "LEVO1";
            case VADO:
                return "VADO";
            case PLW:
                return "PLW";
            case LEVO2:
                return "LEVO2";
            case COMO2:
                return "COMO2";
            case PLW2:
                return "PLW2";
            default:
                // Reached by any constant without a case above; a new bike type needs a case here
                // and one in bikeTypeFromString, or storing it throws.
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + type);
        }
    }

    // Maps the text stored in the bikeType column back to a bike type.
    public static BikeType bikeTypeFromString(PresetsDao_Impl dao, String value) {
        BikeType type;
        // A NULL column, read as a null string, yields a null bike type instead of an exception.
        if (value == null) {
            type = null;
        } else {
            // Matching is exact and case sensitive, so "vado" in the column would throw, not map
            // to VADO.
            switch (value) {
                case "PROTOTYPE":
                    type = BikeType.PROTOTYPE;
                    break;
                case "PLW":
                    type = BikeType.PLW;
                    break;
                case "PLW2":
                    type = BikeType.PLW2;
                    break;
                case "VADO":
                    type = BikeType.VADO;
                    break;
                case "COMO2":
                    type = BikeType.COMO2;
                    break;
                case "LEVO1":
                    type = BikeType.LEVO1;
                    break;
                case "LEVO2":
                    type = BikeType.LEVO2;
                    break;
                case "TURBO":
                    type = BikeType.TURBO;
                    break;
                default:
                    // Any stored text without a case fails the whole read, since this exception
                    // leaves the query callable.
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(value));
            }
        }
        return type;
    }

    /**
     * Inserts or replaces one record and resumes the continuation with the row id that
     * insertAndReturnId reports.
     */
    public Object insertPreset(final PresetRecord preset,
                               Continuation<? super Long> p1) {
        // The true flag runs the callable as a transaction on Room's write executor, and the
        // result comes back through the continuation.
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            public Long call() throws Exception {
                // The explicit transaction wraps the insert so that it commits only if
                // setTransactionSuccessful is reached.
                __db.beginTransaction();
                try {
                    // Uses the OR REPLACE adapter, so inserting a record that clashes with an
                    // existing row replaces that row.
                    long _result = __replaceAdapterOfPresetRecord.insertAndReturnId(preset);
                    // Marks the work committed; if the insert throws, this is skipped and
                    // endTransaction rolls back.
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    // Always ends the transaction, whether or not the insert succeeded, so the
                    // database is never left inside an open transaction.
                    __db.endTransaction();
                }
            }
        }, p1);
    }

    /**
     * Inserts a whole list inside one transaction, so one failing record rolls back the list, and
     * resumes with Unit.
     */
    public Object insertPresets(final List<PresetRecord> presets,
                                Continuation<? super Unit> p1) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Uses the OR ABORT adapter: a conflicting record makes the insert throw, and
                    // no row from the list is kept.
                    __insertAdapterOfPresetRecord.insert(presets);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, p1);
    }

    /**
     * Updates one existing record by id in a transaction and resumes with Unit, whether or not a
     * row matched.
     */
    public Object updatePreset(final PresetRecord preset,
                               Continuation<? super Unit> p1) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle returns the affected row count, which is not used, so updating an id
                    // that is not present is not reported.
                    __updateAdapterOfPresetRecord.handle(preset);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, p1);
    }

    /**
     * Deletes the row with the given id in a transaction; a missing id deletes nothing and raises
     * no error.
     */
    public Object deletePreset(final long presetId,
                               Continuation<? super Unit> p1) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                // The shared statement is acquired and bound before the transaction begins;
                // binding presetId at parameter 1 fills the WHERE id ==? slot.
                SupportSQLiteStatement _stmt = __deleteByIdStatement.acquire();
                _stmt.bindLong(1, presetId);
                // The transaction starts after binding, so the delete commits only once
                // setTransactionSuccessful runs.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // The statement is released after the transaction ends, even on failure, so
                    // the next delete can reuse it.
                    __deleteByIdStatement.release(_stmt);
                }
            }
        }, p1);
    }

    /**
     * Reads the record with the given id, or resumes with null when no row has that id.
     */
    public Object getPreset(long presetId,
                            Continuation<? super PresetRecord> p1) {
        final String _sql = "SELECT * FROM Presets WHERE id ==?";
        // Acquires a pooled query with one argument slot; it is released in the finally block
        // after the read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, presetId);
        // The signal lets Room cancel the running query if the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The false flag runs this as a plain read with no transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PresetRecord>() {
            public PresetRecord call() throws Exception {
                // The cursor is opened inside the callable, so the query runs on Room's executor,
                // not on the caller's thread.
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Each column index is looked up once by name and throws if the column is
                    // missing, so a renamed column fails here before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
                    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
                    final int _cursorIndexOfBikeType = CursorUtil.getColumnIndexOrThrow(_cursor, "bikeType");
                    final int _cursorIndexOfCreateAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "createAccount");
                    final int _cursorIndexOfAssistMode1 = CursorUtil.getColumnIndexOrThrow(_cursor, "assistMode1");
                    final int _cursorIndexOfAssistMode2 = CursorUtil.getColumnIndexOrThrow(_cursor, "assistMode2");
                    final int _cursorIndexOfAssistMode3 = CursorUtil.getColumnIndexOrThrow(_cursor, "assistMode3");
                    final int _cursorIndexOfMotorCurrentScale1 = CursorUtil.getColumnIndexOrThrow(_cursor, "motorCurrentScale1");
                    final int _cursorIndexOfMotorCurrentScale2 = CursorUtil.getColumnIndexOrThrow(_cursor, "motorCurrentScale2");
                    final int _cursorIndexOfMotorCurrentScale3 = CursorUtil.getColumnIndexOrThrow(_cursor, "motorCurrentScale3");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfSettingName = CursorUtil.getColumnIndexOrThrow(_cursor, "settingName");
                    final PresetRecord _result;
                    // Only the first row is read; since id is matched with ==, at most one row is
                    // expected.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Long _tmpRemoteId;
                        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                            _tmpRemoteId = null;
                        } else {
                            _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
                        }
                        final boolean _tmpIsDeleted;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
                        // Any nonzero stored value counts as true, so 1 reads back as true and 0
                        // as false.
                        _tmpIsDeleted = _tmp != 0;
                        final BikeType _tmpBikeType;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfBikeType);
                        // A NULL column gives null here, which bikeTypeFromString maps to a null
                        // bike type; unknown text throws and aborts the read.
                        _tmpBikeType = bikeTypeFromString(PresetsDao_Impl.this, _tmp_1);
                        final String _tmpCreateAccount;
                        if (_cursor.isNull(_cursorIndexOfCreateAccount)) {
                            _tmpCreateAccount = null;
                        } else {
                            _tmpCreateAccount = _cursor.getString(_cursorIndexOfCreateAccount);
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
                        final Date _tmpTimestamp;
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfTimestamp);
                        }
                        // The Long, or null for a NULL column, goes through the converter to
                        // become the record's Date.
                        _tmpTimestamp = __converters.fromTimestamp(_tmp_2);
                        final String _tmpSettingName;
                        if (_cursor.isNull(_cursorIndexOfSettingName)) {
                            _tmpSettingName = null;
                        } else {
                            _tmpSettingName = _cursor.getString(_cursorIndexOfSettingName);
                        }
                        // The constructor arguments follow the column order used in every bind
                        // method.
                        _result = new PresetRecord(_tmpId,_tmpRemoteId,_tmpIsDeleted,_tmpBikeType,_tmpCreateAccount,_tmpAssistMode1,_tmpAssistMode2,_tmpAssistMode3,_tmpMotorCurrentScale1,_tmpMotorCurrentScale2,_tmpMotorCurrentScale3,_tmpTimestamp,_tmpSettingName);
                    } else {
                        // An empty cursor yields null, so callers must handle the missing record
                        // case.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing the cursor and then releasing the query runs even when the mapping
                    // throws, so neither is leaked.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, p1);
    }

    /**
     * Lists every record for one account and bike type that has the given deleted flag, in the
     * order SQLite returns them.
     */
    public Object getPresets(final String createAccount,
                             final BikeType bikeType, final boolean isDeleted,
                             Continuation<? super List<PresetRecord>> p3) {
        // The three placeholders are bound in order: account, bike type text, then the deleted
        // flag as 1 or 0.
        final String _sql = "SELECT * FROM Presets WHERE createAccount ==? AND bikeType ==? AND isDeleted = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // A null account binds NULL, and because a comparison with NULL is never true, such a call
        // returns an empty list.
        if (createAccount == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, createAccount);
        }
        _argIndex = 2;
        // The bike type is bound as its text name; for example, VADO binds "VADO", matching what
        // the adapters stored.
        if (bikeType == null) {
            _statement.bindNull(_argIndex);
        } else {
            String _tmp = bikeTypeToString(bikeType);
            _statement.bindString(_argIndex, _tmp);
        }
        _argIndex = 3;
        final int _tmp_1;
        // For example, isDeleted false binds 0, which matches rows stored by the adapters with a
        // false flag.
        _tmp_1 = isDeleted ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp_1);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // This read is not a transaction; the cancellation signal lets Room stop the query if the
        // caller is cancelled.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PresetRecord>>() {
            public List<PresetRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
                    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
                    final int _cursorIndexOfBikeType = CursorUtil.getColumnIndexOrThrow(_cursor, "bikeType");
                    final int _cursorIndexOfCreateAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "createAccount");
                    final int _cursorIndexOfAssistMode1 = CursorUtil.getColumnIndexOrThrow(_cursor, "assistMode1");
                    final int _cursorIndexOfAssistMode2 = CursorUtil.getColumnIndexOrThrow(_cursor, "assistMode2");
                    final int _cursorIndexOfAssistMode3 = CursorUtil.getColumnIndexOrThrow(_cursor, "assistMode3");
                    final int _cursorIndexOfMotorCurrentScale1 = CursorUtil.getColumnIndexOrThrow(_cursor, "motorCurrentScale1");
                    final int _cursorIndexOfMotorCurrentScale2 = CursorUtil.getColumnIndexOrThrow(_cursor, "motorCurrentScale2");
                    final int _cursorIndexOfMotorCurrentScale3 = CursorUtil.getColumnIndexOrThrow(_cursor, "motorCurrentScale3");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfSettingName = CursorUtil.getColumnIndexOrThrow(_cursor, "settingName");
                    // The list is sized to the cursor's row count, so no resizing happens while
                    // rows are added.
                    final List<PresetRecord> _result = new ArrayList<PresetRecord>(_cursor.getCount());
                    // moveToNext starts before the first row, so every row is visited once and an
                    // empty result gives an empty list.
                    while (_cursor.moveToNext()) {
                        final PresetRecord _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Long _tmpRemoteId;
                        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                            _tmpRemoteId = null;
                        } else {
                            _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
                        }
                        final boolean _tmpIsDeleted;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleted);
                        _tmpIsDeleted = _tmp_2 != 0;
                        final BikeType _tmpBikeType;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfBikeType);
                        // The bike type text is mapped back per row, and a single unknown value
                        // throws and discards the whole list.
                        _tmpBikeType = bikeTypeFromString(PresetsDao_Impl.this, _tmp_3);
                        final String _tmpCreateAccount;
                        if (_cursor.isNull(_cursorIndexOfCreateAccount)) {
                            _tmpCreateAccount = null;
                        } else {
                            _tmpCreateAccount = _cursor.getString(_cursorIndexOfCreateAccount);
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
                        final Date _tmpTimestamp;
                        final Long _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getLong(_cursorIndexOfTimestamp);
                        }
                        _tmpTimestamp = __converters.fromTimestamp(_tmp_4);
                        final String _tmpSettingName;
                        if (_cursor.isNull(_cursorIndexOfSettingName)) {
                            _tmpSettingName = null;
                        } else {
                            _tmpSettingName = _cursor.getString(_cursorIndexOfSettingName);
                        }
                        _item = new PresetRecord(_tmpId,_tmpRemoteId,_tmpIsDeleted,_tmpBikeType,_tmpCreateAccount,_tmpAssistMode1,_tmpAssistMode2,_tmpAssistMode3,_tmpMotorCurrentScale1,_tmpMotorCurrentScale2,_tmpMotorCurrentScale3,_tmpTimestamp,_tmpSettingName);
                        _result.add(_item);
                    }
                    // The list is returned only after every row was mapped without error.
                    return _result;
                } finally {
                    // Cleanup runs on both success and failure, which releases the pooled query
                    // for reuse.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, p3);
    }

    /**
     * Reports whether any record has this account, setting name and bike type, by asking SQLite
     * for EXISTS over the matching rows.
     */
    public Object isDuplicate(final String createAccount,
                              final String settingName, final BikeType bikeType,
                              Continuation<? super Boolean> p3) {
        // EXISTS returns a single row holding 1 when a match exists and 0 when none does, so the
        // cursor is read at column 0.
        final String _sql = "SELECT EXISTS (SELECT * FROM Presets WHERE createAccount ==? AND settingName==? AND bikeType == ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (createAccount == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, createAccount);
        }
        _argIndex = 2;
        if (settingName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, settingName);
        }
        _argIndex = 3;
        if (bikeType == null) {
            _statement.bindNull(_argIndex);
        } else {
            String _tmp = bikeTypeToString(bikeType);
            _statement.bindString(_argIndex, _tmp);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final Boolean _result;
                    // The null branches below cover a missing row or a NULL value; otherwise the
                    // integer becomes a Boolean.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        if (_tmp == null) {
                            _result = null;
                        } else {
                            // For example, a stored 1 gives true and 0 gives false.
                            _result = _tmp != 0;
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, p3);
    }

    /**
     * Reports whether any record carries this remote id; rows whose remoteId is NULL never match.
     */
    public Object containsRemoteId(final long remoteId,
                                   Continuation<? super Boolean> p2) {
        // EXISTS gives 1 or 0 in the first column, which is read the same way as in isDuplicate.
        final String _sql = "SELECT EXISTS(SELECT * FROM Presets WHERE remoteId == ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, remoteId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final Boolean _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        if (_tmp == null) {
                            _result = null;
                        } else {
                            _result = _tmp != 0;
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, p2);
    }

    /**
     * Same check as isDuplicate, but the query compares settingName first, so the arguments bind
     * in a different order.
     */
    public Object containsPreset(final String createAccount,
                                 final String settingName, final BikeType bikeType,
                                 Continuation<? super Boolean> p3) {
        // Parameter order here is settingName, createAccount, bikeType; the binding below follows
        // this order, not the method's parameter order.
        final String _sql = "SELECT EXISTS( SELECT * FROM Presets WHERE settingName == ? AND createAccount == ? AND bikeType == ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // Passing settingName at slot 1 and createAccount at slot 2 is what lines each value up
        // with its column; swapping them would compare each value against the wrong column.
        int _argIndex = 1;
        if (settingName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, settingName);
        }
        _argIndex = 2;
        if (createAccount == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, createAccount);
        }
        _argIndex = 3;
        if (bikeType == null) {
            _statement.bindNull(_argIndex);
        } else {
            String _tmp = bikeTypeToString(bikeType);
            _statement.bindString(_argIndex, _tmp);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final Boolean _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        if (_tmp == null) {
                            _result = null;
                        } else {
                            _result = _tmp != 0;
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, p3);
    }

    /**
     * Returns an empty list because the only converter this class uses is the instance it creates
     * itself.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
