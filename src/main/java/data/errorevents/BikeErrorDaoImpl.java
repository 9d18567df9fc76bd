/*
 * Implements the BikeErrorDao methods against a Room database for the BikeErrorEvents table.
 * Inserts go through an insertion adapter that binds each entity field to a column, and deletes go
 * through a shared DeleteQuery statement; each write runs in its own Callable that opens a
 * transaction. Reads acquire a RoomSQLiteQuery, bind its arguments and hand it to a query
 * Callable, which maps cursor rows back into entities using the static parseComponent and
 * parseSeverity helpers. Component and severity are stored as fixed strings that the bind code
 * writes and the parse helpers read, so both sides must list the same strings.
 */
package data.errorevents;

import androidx.room.CoroutinesRoom;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.bike.ComponentType;
import app.bike.MessageSeverity;
import app.datetime.DateTimeUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.time.format.DateTimeFormatter;

import kotlinx.coroutines.flow.Flow;

/**
 * Maps BikeErrorEntity to the BikeErrorEvents table, storing enums as strings and dates as
 * formatted text.
 */
public final class BikeErrorDaoImpl implements BikeErrorDao {
     /**
      * Shared with the Callables, which read it to open transactions and run queries.
      */
     public final RoomDatabase database;

     /**
      * Reused for every insert; InsertCallable calls its insert method with one entity.
      */
     public final EntityInsertionAdapter insertAdapter;

     /**
      * Holds one reusable compiled DELETE statement that DeleteCallable acquires, binds and
      * releases.
      */
     public final DeleteQuery deleteQuery;

    public BikeErrorDaoImpl(RoomDatabase database) {
        this.database = database;
        // The adapter takes its SQL from createQuery and calls bind once per entity to fill the
        // eight placeholders.
        insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                // With OR REPLACE, SQLite does not fail on a conflict: it deletes any existing row
                // that clashes with the new one on a unique or primary key constraint, then
                // inserts the new row.
                return "INSERT OR REPLACE INTO `BikeErrorEvents` (`id`,`firstOccurrence`,`lastOccurrence`,`component`,`visibilityInterval`,`severity`,`userAction`,`serialNumber`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(final SupportSQLiteStatement statement, final Object entityObj) {
                final BikeErrorEntity entity = (BikeErrorEntity)entityObj;
                statement.bindLong(1, entity.id);
                final DateTimeFormatter df_1 = DateTimeUtils.ISO_FORMATTER;
                // A null result from formatDateTime is stored as SQL NULL rather than as text.
                final String tmp = DateTimeUtils.formatDateTime(entity.firstOccurrence);
                if (tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, tmp);
                }
                final String tmp_1 = DateTimeUtils.formatDateTime(entity.lastOccurrence);
                if (tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, tmp_1);
                }
                // The entity field affectedComponent fills the component column; a null component
                // is stored as NULL.
                final ComponentType _tmp = entity.affectedComponent;
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    // constants are mapped by their declaration order
                    final String _tmp_1;
                    // Keep these strings identical to the cases in parseComponent, or stored rows
                    // can no longer be read back. Example: a constant with ordinal 2 is written as
                    // MOTOR; any ordinal outside 0 to 4 throws, and the insert fails.
                    switch (_tmp.ordinal()) {
                        case 0:
                            _tmp_1 = "BATTERY";
                            break;
                        case 1:
                            _tmp_1 = "BATTERY_EXTENDER";
                            break;
                        case 2:
                            _tmp_1 = "MOTOR";
                            break;
                        case 3:
                            _tmp_1 = "HMI";
                            break;
                        case 4:
                            _tmp_1 = "UNSPECIFIED";
                            break;
                        default:
                            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _tmp);
                    }
                    statement.bindString(4, _tmp_1);
                }
                // The seconds value goes into the visibilityInterval column as a 64-bit integer;
                // the readers fetch it back with getInt.
                statement.bindLong(5, entity.visibilityIntervalSeconds);
                final MessageSeverity _tmp_2 = entity.severity;
                if (_tmp_2 == null) {
                    statement.bindNull(6);
                } else {
                    // constants are mapped by their declaration order
                    final String _tmp_3;
                    // The same rule as for the component applies: these four strings must match
                    // parseSeverity exactly, including case.
                    switch (_tmp_2.ordinal()) {
                        case 0:
                            _tmp_3 = "Notice";
                            break;
                        case 1:
                            _tmp_3 = "Warning";
                            break;
                        case 2:
                            _tmp_3 = "Error";
                            break;
                        case 3:
                            _tmp_3 = "PermanentFailure";
                            break;
                        default:
                            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _tmp_2);
                    }
                    statement.bindString(6, _tmp_3);
                }
                // userAction and serialNumber are free text; a null value binds NULL.
                final String _tmp_4 = entity.action;
                if (_tmp_4 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_4);
                }
                final String _tmp_5 = entity.serialNumber;
                if (_tmp_5 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_5);
                }
            }
        };
        deleteQuery = new DeleteQuery(database);
    }

    /**
     * Reverses the component switch in bind. Null text yields null, and matching is exact and
     * case-sensitive: for example, MOTOR maps to ComponentType.MOTOR, while Motor throws
     * IllegalArgumentException.
     */
    public static ComponentType parseComponent(final BikeErrorDaoImpl dao, final String value) {
        if (value == null) {
            return null;
        }
        switch (value) {
            case "BATTERY_EXTENDER":
                return ComponentType.BATTERY_EXTENDER;
            case "HMI":
                return ComponentType.HMI;
            case "MOTOR":
                return ComponentType.MOTOR;
            case "BATTERY":
                return ComponentType.BATTERY;
            case "UNSPECIFIED":
                return ComponentType.UNSPECIFIED;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(value));
        }
    }

    /**
     * Maps stored severity text back to MessageSeverity by the same rules: null in gives null out,
     * and any string other than the four that bind writes throws.
     */
    public static MessageSeverity parseSeverity(final BikeErrorDaoImpl dao, final String value) {
        if (value == null) {
            return null;
        }
        switch (value) {
            case "Notice":
                return MessageSeverity.Notice;
            case "Warning":
                return MessageSeverity.Warning;
            case "Error":
                return MessageSeverity.Error;
            case "PermanentFailure":
                return MessageSeverity.PermanentFailure;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(value));
        }
    }


    @Override
    public Object insert(final BikeErrorEntity event, final Continuation<? super Unit> continuation) {
        // InsertCallable opens its own transaction, and the true argument tells Room the work is
        // transactional; the result reaches the caller through the continuation.
        return CoroutinesRoom.execute(database, true, new InsertCallable(this, event), continuation);
    }

    @Override
    public Object deleteById(final long id, final Continuation<? super Unit> continuation) {
        // Deleting an id with no matching row changes nothing and raises no error.
        return CoroutinesRoom.execute(database, true, new DeleteCallable(this, id), continuation);
    }

    @Override
    public Object getAll(final Continuation<? super List<BikeErrorEntity>> continuation) {
        // The statement comes from Room's query pool, and QueryAllCallable releases it in its
        // finally block, so every call needs a fresh acquire like this one.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM BikeErrorEvents", 0);
        final boolean _isLooper = false;
        return CoroutinesRoom.execute(database, _isLooper, new CancellationSignal(), new QueryAllCallable(this, _statement), continuation);
    }

    @Override
    public Object getById(final long id, final Continuation<? super BikeErrorEntity> continuation) {
        // The id fills the single placeholder; QueryFirstCallable resolves to null when no row has
        // that id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM BikeErrorEvents WHERE id = ?", 1);
        _statement.bindLong(1, id);
        final boolean _isLooper = false;
        return CoroutinesRoom.execute(database, _isLooper, new CancellationSignal(), new QueryFirstCallable(this, _statement), continuation);
    }

    @Override
    public Flow<List<BikeErrorEntity>> observeBySerialNumber(final String serialNumber) {
        // Unlike the one-shot reads, this query stays in use for the lifetime of the flow, so
        // QueryCallable releases it only in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM BikeErrorEvents WHERE serialNumber = ?", 1);
        int _argIndex = 1;
        // A null serial number binds NULL, and serialNumber = NULL is never true in SQL, so such a
        // flow emits only empty lists.
        if (serialNumber == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, serialNumber);
        }
        final boolean _isLooper = false;
        // Room watches the named table and re-runs QueryCallable after each change to it, emitting
        // a fresh list each time.
        final String[] _temp = {"BikeErrorEvents"};
        return CoroutinesRoom.createFlow(database, _isLooper, _temp, new QueryCallable(this, _statement));
    }

}
