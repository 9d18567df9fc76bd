/*
 * Implements the bike data access object over a Room table named Bikes: single-column changes run
 * through shared compiled statements, whole-row and partial-row writes go through two upsert
 * adapters, and reads map cursor rows to BikeEntity by column name. Every suspend method wraps its
 * work in a Callable handed to CoroutinesRoom.execute with a Continuation, writes passing true so
 * Room runs them in a transaction and reads passing false. The two observe methods instead return
 * Flows from CoroutinesRoom.createFlow that re-query whenever the Bikes table changes. Four static
 * helpers convert the source int and the ScreenWidth enum to and from their stored strings; both
 * the write binders and the row reader call them, so an unknown value fails with
 * IllegalArgumentException in either direction.
 */
package com.dorsavia.bikes.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.os.CancellationSignal;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.bike.BikeCommand;
import app.bike.ScreenWidth;
import converters.BehaviorConverter;
import androidx.room.util.CursorUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.util.DBUtil;
import kotlin.Unit;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.Flow;

/**
 * One instance owns one statement wrapper per targeted update plus two upsert adapters, all tied
 * to the database handle passed to the constructor, so a DAO must not outlive that database.
 */
public final class BikeDaoImpl implements BikeDao {
    /**
     * Shared by every statement, adapter and callable here; transactions, queries and flow
     * invalidation all go through this one handle.
     */
    public final RoomDatabase database;

    /**
     * Keyed by serialNumber rather than uuid, so one behaviors update changes every row carrying
     * that serial number.
     */
    public final BehaviorsQuery behaviorsQuery;

    public final UserDefinedNameQuery userDefinedNameQuery;

    public final SelectedQuery selectedQuery;

    public final PreferredQuery preferredQuery;

    /**
     * Unlike the other wrappers it has no placeholders, so clearPreferredBike executes it without
     * binding anything.
     */
    public final ClearPreferredQuery clearPreferredQuery;

    public final DeleteByUuidQuery deleteByUuidQuery;

    public final RegistrationQuery registrationQuery;

    public final HmiVersionQuery hmiVersionQuery;

    public final DisplayScreenTypeQuery displayScreenTypeQuery;

    public final AutoUnlockQuery autoUnlockQuery;

    public final AutoUnlockUpdateQuery autoUnlockUpdateQuery;

    public final DeleteAllQuery deleteAllQuery;

    /**
     * Writes all twenty columns of a full Bike; each upsert first tries the INSERT and, on a key
     * conflict, runs the UPDATE matched by the bike's uuid.
     */
    public final EntityUpsertionAdapter<Bike> bikeInsertionAdapter;

    /**
     * Writes only thirteen columns, so on update isSelected, isPreferred,
     * autoRideRecordingEnabled, displayScreenType, purchaseDate, isSecondHand and hmiVersion keep
     * their stored values, and on insert they get whatever the table schema gives unnamed columns.
     */
    public final EntityUpsertionAdapter<BikePartialBikeEntity> bikeSummaryInsertionAdapter;

    /**
     * Builds each wrapper once; a shared statement's SQL is only compiled when it is first
     * acquired, so construction does no database work and the compiled statements are reused
     * across all later calls.
     */
    public BikeDaoImpl(RoomDatabase database) {
        this.database = database;

        behaviorsQuery = new BehaviorsQuery(database);

        userDefinedNameQuery = new UserDefinedNameQuery(database);

        selectedQuery = new SelectedQuery(database);

        preferredQuery = new PreferredQuery(database);

        clearPreferredQuery = new ClearPreferredQuery(database);

        deleteByUuidQuery = new DeleteByUuidQuery(database);

        registrationQuery = new RegistrationQuery(database);

        hmiVersionQuery = new HmiVersionQuery(database);

        displayScreenTypeQuery = new DisplayScreenTypeQuery(database);

        autoUnlockQuery = new AutoUnlockQuery(database);

        autoUnlockUpdateQuery = new AutoUnlockUpdateQuery(database);

        deleteAllQuery = new DeleteAllQuery(database);

        // The insertion half supplies the INSERT and the update half the UPDATE keyed by uuid;
        // EntityUpsertionAdapter chooses between them for each row it is given.
        bikeInsertionAdapter = new EntityUpsertionAdapter<>(new EntityInsertionAdapter<Bike>(database) {
            @Override
            public final String createQuery() {
                // The column list fixes the placeholder indices that bind must follow: source is
                // 1, uuid 2, and so on to hmiVersion at 20, so adding or moving a column means
                // changing this string and both binders together.
                return "INSERT INTO `Bikes` (`source`,`uuid`,`serialNumber`,`behaviors`,`isSelected`,`userDefinedName`,`autoRideRecordingEnabled`,`isPreferred`,`photoUrl`,`model`,`isRegistered`,`isRegisteredToCurrentUser`,`isEBike`,`id`,`displayScreenType`,`isAutoUnlockEnabled`,`purchaseDate`,`isSecondHand`,`isCompanionDeviceAssociationEnabled`,`hmiVersion`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, Bike value) {
                // A source of 0 is stored as NULL rather than as text, which round-trips because
                // stringToSource maps a null string back to 0; any nonzero source goes through
                // sourceToString and throws unless it is 1.
                if (value.getSource() == 0) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, sourceToString(BikeDaoImpl.this, value.getSource()));
                }
                if (value.getUuid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUuid());
                }

                if (value.getSerialNumber() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSerialNumber());
                }
                // Behaviors are stored as the collection's string form, or empty when there are none.
                final Collection<?> behaviors = value.getBehaviors();
                final String tmp;
                if (behaviors == null || behaviors.isEmpty()) {
                    tmp = "";
                } else {
                    tmp = behaviors.toString();
                }
                if (tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, tmp);
                }
                // Booleans are stored as 1 or 0; the reader in getBikeByUuid treats any nonzero
                // integer as true.
                stmt.bindLong(5, value.isSelected() ? 1L : 0L);
                if (value.getUserDefinedName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getUserDefinedName());
                }
                stmt.bindLong(7, value.getAutoRideRecordingEnabled() ? 1L : 0L);
                stmt.bindLong(8, value.isPreferred() ? 1L : 0L);
                if (value.getPhotoUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getPhotoUrl());
                }
                if (value.getModel() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getModel());
                }
                stmt.bindLong(11, value.isRegistered() ? 1L : 0L);
                stmt.bindLong(12, value.isRegisteredToCurrentUser() ? 1L : 0L);
                stmt.bindLong(13, value.isEBike() ? 1L : 0L);
                if (value.getId() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getId());
                }
                // A null screen type is stored as NULL; Normal and Wide are stored by name through
                // displayScreenTypeToString, which throws for any other constant.
                if (value.getDisplayScreenType() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, displayScreenTypeToString(BikeDaoImpl.this, value.getDisplayScreenType()));
                }
                stmt.bindLong(16, value.isAutoUnlockEnabled() ? 1L : 0L);
                if (value.getPurchaseDate() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPurchaseDate());
                }
                // isSecondHand is tri-state: null stays NULL, true becomes 1 and false 0, so an
                // unknown answer remains distinct from false when read back.
                final Integer tmp_1 = value.isSecondHand() == null ? null : (value.isSecondHand() ? 1 : 0);
                if (tmp_1 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, tmp_1);
                }
                stmt.bindLong(19, value.isCompanionDeviceAssociationEnabled() ? 1L : 0L);
                if (value.getHmiVersion() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getHmiVersion());
                }
            }
        }, new EntityDeletionOrUpdateAdapter<Bike>(database) {
            @Override
            public final String createQuery() {
                // Same twenty columns as the insert plus a 21st placeholder for the WHERE key,
                // which bind fills from the same uuid, so the row is found by the bike's own uuid
                // and its uuid column is rewritten with the value it already has.
                return "UPDATE `Bikes` SET `source` = ?,`uuid` = ?,`serialNumber` = ?,`behaviors` = ?,`isSelected` = ?,`userDefinedName` = ?,`autoRideRecordingEnabled` = ?,`isPreferred` = ?,`photoUrl` = ?,`model` = ?,`isRegistered` = ?,`isRegisteredToCurrentUser` = ?,`isEBike` = ?,`id` = ?,`displayScreenType` = ?,`isAutoUnlockEnabled` = ?,`purchaseDate` = ?,`isSecondHand` = ?,`isCompanionDeviceAssociationEnabled` = ?,`hmiVersion` = ? WHERE `uuid` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, Bike value) {
                // Bindings 1 to 20 repeat the insert binder exactly, so the two must be edited in
                // step or an upsert would write different data depending on whether the row
                // already existed.
                if (value.getSource() == 0) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, sourceToString(BikeDaoImpl.this, value.getSource()));
                }
                if (value.getUuid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUuid());
                }

                if (value.getSerialNumber() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSerialNumber());
                }
                final Collection<?> behaviors = value.getBehaviors();
                final String tmp;
                if (behaviors == null || behaviors.isEmpty()) {
                    tmp = "";
                } else {
                    tmp = behaviors.toString();
                }
                if (tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, tmp);
                }
                stmt.bindLong(5, value.isSelected() ? 1L : 0L);
                if (value.getUserDefinedName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getUserDefinedName());
                }
                stmt.bindLong(7, value.getAutoRideRecordingEnabled() ? 1L : 0L);
                stmt.bindLong(8, value.isPreferred() ? 1L : 0L);
                if (value.getPhotoUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getPhotoUrl());
                }
                if (value.getModel() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getModel());
                }
                stmt.bindLong(11, value.isRegistered() ? 1L : 0L);
                stmt.bindLong(12, value.isRegisteredToCurrentUser() ? 1L : 0L);
                stmt.bindLong(13, value.isEBike() ? 1L : 0L);
                if (value.getId() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getId());
                }
                if (value.getDisplayScreenType() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, displayScreenTypeToString(BikeDaoImpl.this, value.getDisplayScreenType()));
                }
                stmt.bindLong(16, value.isAutoUnlockEnabled() ? 1L : 0L);
                if (value.getPurchaseDate() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPurchaseDate());
                }
                final Integer tmp_1 = value.isSecondHand() == null ? null : (value.isSecondHand() ? 1 : 0);
                if (tmp_1 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, tmp_1);
                }
                stmt.bindLong(19, value.isCompanionDeviceAssociationEnabled() ? 1L : 0L);
                if (value.getHmiVersion() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getHmiVersion());
                }
                // Parameter 21 is the WHERE key; a null uuid binds NULL there, and since uuid =
                // NULL is never true such an update changes no row.
                if (value.getUuid() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getUuid());
                }
            }
        });

        bikeSummaryInsertionAdapter = new EntityUpsertionAdapter<>(new EntityInsertionAdapter<BikePartialBikeEntity>(database) {
            @Override
            public final String createQuery() {
                // Placeholder order differs from the full adapter: uuid is 1, source is 8 and
                // behaviors 11, so this bind cannot share code with the Bike binder.
                return "INSERT INTO `Bikes` (`uuid`,`id`,`serialNumber`,`photoUrl`,`isEBike`,`model`,`userDefinedName`,`source`,`isRegistered`,`isRegisteredToCurrentUser`,`behaviors`,`isCompanionDeviceAssociationEnabled`,`isAutoUnlockEnabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, BikePartialBikeEntity value) {
                if (value.getUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUuid());
                }

                if (value.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getId());
                }

                if (value.getSerialNumber() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSerialNumber());
                }

                if (value.getPhotoUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPhotoUrl());
                }
                stmt.bindLong(5, value.isEBike() ? 1L : 0L);
                if (value.getModel() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getModel());
                }

                if (value.getUserDefinedName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getUserDefinedName());
                }

                // Same source rule as the full adapter: 0 is stored as NULL and 1 as "Turbo"
                // through sourceToString, while any other value throws before the statement runs.
                if (value.getSource() == 0) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, sourceToString(BikeDaoImpl.this, value.getSource()));
                }

                stmt.bindLong(9, value.isRegistered() ? 1L : 0L);
                stmt.bindLong(10, value.isRegisteredToCurrentUser() ? 1L : 0L);
                // Serialized the same way as in the full adapter, so rows written by either path
                // read back identically through BehaviorConverter.
                final Collection<?> behaviors = value.getBehaviors();
                final String tmp;
                if (behaviors == null || behaviors.isEmpty()) {
                    tmp = "";
                } else {
                    tmp = behaviors.toString();
                }
                if (tmp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, tmp);
                }
                stmt.bindLong(12, value.isCompanionDeviceAssociationEnabled() ? 1L : 0L);
                stmt.bindLong(13, value.isAutoUnlockEnabled() ? 1L : 0L);
            }
        }, new EntityDeletionOrUpdateAdapter<BikePartialBikeEntity>(database) {
            @Override
            public final String createQuery() {
                // Thirteen SET placeholders followed by the WHERE uuid at 14; columns outside this
                // list are not touched by the update.
                return "UPDATE `Bikes` SET `uuid` = ?,`id` = ?,`serialNumber` = ?,`photoUrl` = ?,`isEBike` = ?,`model` = ?,`userDefinedName` = ?,`source` = ?,`isRegistered` = ?,`isRegisteredToCurrentUser` = ?,`behaviors` = ?,`isCompanionDeviceAssociationEnabled` = ?,`isAutoUnlockEnabled` = ? WHERE `uuid` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, BikePartialBikeEntity value) {
                if (value.getUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUuid());
                }

                if (value.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getId());
                }

                if (value.getSerialNumber() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSerialNumber());
                }

                if (value.getPhotoUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPhotoUrl());
                }
                stmt.bindLong(5, value.isEBike() ? 1L : 0L);
                if (value.getModel() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getModel());
                }

                if (value.getUserDefinedName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getUserDefinedName());
                }

                if (value.getSource() == 0) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, sourceToString(BikeDaoImpl.this, value.getSource()));
                }

                stmt.bindLong(9, value.isRegistered() ? 1L : 0L);
                stmt.bindLong(10, value.isRegisteredToCurrentUser() ? 1L : 0L);
                final Collection<?> behaviors = value.getBehaviors();
                final String tmp;
                if (behaviors == null || behaviors.isEmpty()) {
                    tmp = "";
                } else {
                    tmp = behaviors.toString();
                }
                if (tmp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, tmp);
                }
                stmt.bindLong(12, value.isCompanionDeviceAssociationEnabled() ? 1L : 0L);
                stmt.bindLong(13, value.isAutoUnlockEnabled() ? 1L : 0L);
                // The WHERE key is bound last from the entity's own uuid; a null uuid matches no
                // row, so the update changes nothing.
                if (value.getUuid() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getUuid());
                }
            }
        });
    }

    // The source column holds an int enum: 0 means no value, 1 is "Turbo".
    public static String sourceToString(BikeDaoImpl dao, int value) {
        // Worked values: 0 skips the block and returns null, later stored as NULL; 1 gives value -
        // 1 == 0 and returns "Turbo"; 2 gives 1, so it throws IllegalArgumentException naming 2.
        String _tmp = null;
        if (value != 0) {
            if (value - 1 != 0) {
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: "
                        .concat(String.valueOf(value)));
            }
            _tmp = "Turbo";
        }
        return _tmp;
    }

    /**
     * Null passes through as null, Normal and Wide map to their own names, and any other
     * ScreenWidth constant throws IllegalArgumentException naming it.
     */
    public static String displayScreenTypeToString(BikeDaoImpl dao, final ScreenWidth _value) {
        final String _tmp;
        if (_value == null) {
            _tmp = null;
        } else {
            switch (_value) {
                case Normal:
                    _tmp = "Normal";
                    break;
                case Wide:
                    _tmp = "Wide";
                    break;
                default:
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }
        }
        return _tmp;
    }

    /**
     * Inverse of sourceToString: null reads as 0 and exactly "Turbo" as 1, while any other text,
     * even "turbo" in another case, throws and so fails the whole row read.
     */
    public static int stringToSource(BikeDaoImpl dao, final String _value) {
        final int _tmp;
        if (_value == null) {
            _tmp = 0;
        } else {
            if (!_value.equals("Turbo")) {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(_value));
            }
            _tmp = 1;
        }
        return _tmp;
    }

    /**
     * Case-sensitive inverse of displayScreenTypeToString: "Wide" gives ScreenWidth.Wide but
     * "wide" throws, so text not written by that helper can make getBikeByUuid throw.
     */
    public static ScreenWidth stringToDisplayScreenType(BikeDaoImpl dao, final String _value) {
        final ScreenWidth _tmp;
        if (_value == null) {
            _tmp = null;
        } else {
            switch (_value) {
                case "Normal":
                    _tmp = ScreenWidth.Normal;
                    break;
                case "Wide":
                    _tmp = ScreenWidth.Wide;
                    break;
                default:
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(_value));
            }
        }
        return _tmp;
    }

    /**
     * Hands the DAO, the flag and the uuid to UpdateBikeFlagCallable and has CoroutinesRoom run it
     * with the transaction flag true; the Object returned is either the result or the coroutine
     * suspension marker.
     */
    @Override
    public final Object setBikeAutoUnlockEnabled(String uuid, boolean isAutoUnlockEnabled,
                                                 Continuation<? super Unit> continuation) {
        UpdateBikeFlagCallable callable = new UpdateBikeFlagCallable(this, isAutoUnlockEnabled, uuid);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object getBikes(Continuation<? super List<BikeEntity>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Bikes", 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        GetBikesCallable callable = new GetBikesCallable(this, _statement);
        return CoroutinesRoom.execute(database, false, _cancellationSignal, callable, continuation);
    }

    @Override
    public final Object updateBikeAutoUnlockEnabled(String uuid, boolean isAutoUnlockEnabled,
                                                    Continuation<? super Unit> continuation) {
        // Same shape as setBikeAutoUnlockEnabled but through UpdateBikeSelectionCallable, which
        // receives the DAO, then the flag, then the uuid.
        UpdateBikeSelectionCallable callable = new UpdateBikeSelectionCallable(this, isAutoUnlockEnabled, uuid);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object clearPreferredBike(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // acquire returns the shared compiled statement, and the finally block must
                // release it, or every later acquire compiles a fresh statement instead of reusing
                // this one.
                final SupportSQLiteStatement _stmt = clearPreferredQuery.acquire();
                // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
                // endTransaction in the finally block rolls the change back, while the exception
                // still reaches the calling coroutine.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    clearPreferredQuery.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public final Object updateBikeHmiVersion(final String uuid, final String version,
                                             Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = hmiVersionQuery.acquire();
                // Both parameters are bound before the transaction opens; a null version stores
                // NULL, while a null uuid matches no row and leaves the table unchanged.
                if (version == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, version);
                }
                if (uuid == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, uuid);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction runs before release, so the statement goes back to the pool
                    // only once the transaction has closed, whether it committed or rolled back.
                    database.endTransaction();
                    hmiVersionQuery.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertBike(final Bike bike, Continuation<? super Unit> continuation) {
        // Wraps the upsert in its own transaction so the insert attempt and any fallback update
        // commit or roll back together.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // Inserts the bike; on a primary key conflict (SQLite code 1555) the existing
                    // row is updated instead, and any other constraint failure is rethrown.
                    bikeInsertionAdapter.upsert(bike);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object deleteBikeByUuid(String uuid, Continuation<? super Unit> continuation) {
        // DeleteBikeByUuidCallable receives this DAO and the uuid; the delete runs with the
        // transaction flag set to true.
        DeleteBikeByUuidCallable callable = new DeleteBikeByUuidCallable(this, uuid);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object deleteAllBikes(Continuation<? super Unit> continuation) {
        // ClearBikesCallable receives only this DAO, and CoroutinesRoom runs it inside a
        // transaction like the other writes.
        ClearBikesCallable callable = new ClearBikesCallable(this);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object updateBikeFlags(final String uuid,
                                        final boolean isRegistered, final boolean isRegisteredToCurrentUser,
                                        Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = registrationQuery.acquire();
                // isRegistered binds to parameter 1, isRegisteredToCurrentUser to 2 and uuid to 3,
                // matching RegistrationQuery's SET order; swapping the two booleans would silently
                // store each flag in the other column.
                _stmt.bindLong(1, isRegistered ? 1 : 0);
                _stmt.bindLong(2, isRegisteredToCurrentUser ? 1 : 0);
                if (uuid == null) {
                    _stmt.bindNull(3);
                } else {
                    _stmt.bindString(3, uuid);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    registrationQuery.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public final Object updateBikeDisplayScreenType(final String uuid,
                                                    final ScreenWidth displayScreenType,
                                                    Continuation<? super Unit> continuation) {

        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = displayScreenTypeQuery.acquire();
                if (displayScreenType == null) {
                    _stmt.bindNull(1);
                } else {
                    // Converted with the same helper the row binders use, so the stored text is
                    // one that stringToDisplayScreenType accepts on read; an unlisted constant
                    // throws here before the transaction opens.
                    _stmt.bindString(1, displayScreenTypeToString(BikeDaoImpl.this, displayScreenType));
                }
                if (uuid == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, uuid);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    displayScreenTypeQuery.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public final Object updateBikeName(String uuid, String name, Continuation<? super Unit> continuation) {
        // UpdateBikeStringsCallable receives the name before the uuid; the update runs with the
        // transaction flag set to true.
        UpdateBikeStringsCallable callable = new UpdateBikeStringsCallable(this, name, uuid);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object getBikeByUuid(final String uuid, Continuation<? super BikeEntity> continuation) {
        // The query is acquired and bound on the calling thread before execute and released in the
        // callable's finally block, so it stays valid until the query has run on Room's executor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Bikes WHERE uuid = ?", 1);
        if (uuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uuid);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<BikeEntity>() {
            @Override
            public BikeEntity call() {
                // Passing false as the third argument reads the live cursor directly instead of
                // copying it into memory first.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                final BikeEntity _result;
                try {
                    // Indices are looked up by name, so the column order of SELECT * does not
                    // matter, and a column missing from the table makes getColumnIndexOrThrow
                    // throw before any row is read.
                    final int uuidIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int serialNumberIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
                    final int behaviorsIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "behaviors");
                    final int isSelectedIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
                    final int userDefinedNameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "userDefinedName");
                    final int autoRideRecordingEnabledIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "autoRideRecordingEnabled");
                    final int isPreferredIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isPreferred");
                    final int photoUrlIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUrl");
                    final int modelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
                    final int isRegisteredIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isRegistered");
                    final int isRegisteredToCurrentUserIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isRegisteredToCurrentUser");
                    final int isEBikeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isEBike");
                    final int sourceIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                    final int purchaseDateIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseDate");
                    final int isSecondHandIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isSecondHand");
                    final int displayScreenTypeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "displayScreenType");
                    final int isCompanionDeviceAssociationEnabledIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompanionDeviceAssociationEnabled");
                    final int isAutoUnlockEnabledIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutoUnlockEnabled");
                    final int HmiVersionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiVersion");
                    // Only the first row is read; with no match the method returns null, and a
                    // uuid matching several rows yields whichever one SQLite returns first.
                    if (_cursor.moveToFirst()) {
                        final String _tmpUuid;
                        if (_cursor.isNull(uuidIndex)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = _cursor.getString(uuidIndex);
                        }
                        final String _tmpId;
                        if (_cursor.isNull(idIndex)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(idIndex);
                        }
                        final String _tmpSerialNumber;
                        if (_cursor.isNull(serialNumberIndex)) {
                            _tmpSerialNumber = null;
                        } else {
                            _tmpSerialNumber = _cursor.getString(serialNumberIndex);
                        }
                        final Set<BikeCommand> _tmpBehaviors;
                        final String _tmp;
                        // A NULL column reaches BehaviorConverter.toBehaviorSet as null, while the
                        // empty string the writers store for no behaviors reaches it as "", so the
                        // converter must handle both.
                        if (_cursor.isNull(behaviorsIndex)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(behaviorsIndex);
                        }
                        _tmpBehaviors = BehaviorConverter.toBehaviorSet(_tmp);
                        final boolean _tmpIsSelected;
                        final int _tmp_1;
                        // Boolean columns are read as integers and compared with 0, so any nonzero
                        // value, not just 1, becomes true.
                        _tmp_1 = _cursor.getInt(isSelectedIndex);
                        _tmpIsSelected = _tmp_1 != 0;
                        final String _tmpUserDefinedName;
                        if (_cursor.isNull(userDefinedNameIndex)) {
                            _tmpUserDefinedName = null;
                        } else {
                            _tmpUserDefinedName = _cursor.getString(userDefinedNameIndex);
                        }
                        final boolean _tmpAutoRideRecordingEnabled;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(autoRideRecordingEnabledIndex);
                        _tmpAutoRideRecordingEnabled = _tmp_2 != 0;
                        final boolean _tmpIsPreferred;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(isPreferredIndex);
                        _tmpIsPreferred = _tmp_3 != 0;
                        final String _tmpPhotoUrl;
                        if (_cursor.isNull(photoUrlIndex)) {
                            _tmpPhotoUrl = null;
                        } else {
                            _tmpPhotoUrl = _cursor.getString(photoUrlIndex);
                        }
                        final String _tmpModel;
                        if (_cursor.isNull(modelIndex)) {
                            _tmpModel = null;
                        } else {
                            _tmpModel = _cursor.getString(modelIndex);
                        }
                        final boolean _tmpIsRegistered;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(isRegisteredIndex);
                        _tmpIsRegistered = _tmp_4 != 0;
                        final boolean _tmpIsRegisteredToCurrentUser;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(isRegisteredToCurrentUserIndex);
                        _tmpIsRegisteredToCurrentUser = _tmp_5 != 0;
                        final boolean _tmpIsEBike;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(isEBikeIndex);
                        _tmpIsEBike = _tmp_6 != 0;
                        // The raw string goes to stringToSource, which maps null to 0 and throws
                        // on anything other than "Turbo", aborting the whole read.
                        final int _tmpSource = stringToSource(BikeDaoImpl.this, _cursor.getString(sourceIndex));
                        final String _tmpPurchaseDate;
                        if (_cursor.isNull(purchaseDateIndex)) {
                            _tmpPurchaseDate = null;
                        } else {
                            _tmpPurchaseDate = _cursor.getString(purchaseDateIndex);
                        }
                        final Boolean _tmpIsSecondHand;
                        final Integer _tmp_9;
                        // Checked with isNull first so NULL stays null instead of becoming false:
                        // NULL gives null, 0 gives false and 1 gives true.
                        if (_cursor.isNull(isSecondHandIndex)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getInt(isSecondHandIndex);
                        }
                        if (_tmp_9 == null) {
                            _tmpIsSecondHand = null;
                        } else {
                            _tmpIsSecondHand = _tmp_9 != 0;
                        }
                        // Converted the same way as source; an unrecognised stored string throws
                        // here, after the earlier columns have already been read.
                        final ScreenWidth _tmpDisplayScreenType =
                                stringToDisplayScreenType(BikeDaoImpl.this, _cursor.getString(displayScreenTypeIndex));
                        final boolean _tmpIsCompanionDeviceAssociationEnabled;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(isCompanionDeviceAssociationEnabledIndex);
                        _tmpIsCompanionDeviceAssociationEnabled = _tmp_10 != 0;
                        final boolean _tmpIsAutoUnlockEnabled;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(isAutoUnlockEnabledIndex);
                        _tmpIsAutoUnlockEnabled = _tmp_8 != 0;
                        final String _tmpHmiVersion;
                        if(_cursor.isNull(HmiVersionIndex)){
                            _tmpHmiVersion = null;
                        }else {
                            _tmpHmiVersion = _cursor.getString(HmiVersionIndex);
                        }
                        // BikeEntity takes source, screen type and isSecondHand first, then the
                        // strings, the behaviors set and the booleans, which is not the column
                        // order; keep this argument list in step with its constructor.
                        _result = new BikeEntity(_tmpSource, _tmpDisplayScreenType, _tmpIsSecondHand, _tmpUuid, _tmpId, _tmpSerialNumber, _tmpUserDefinedName, _tmpPhotoUrl, _tmpModel, _tmpPurchaseDate, _tmpHmiVersion, _tmpBehaviors, _tmpIsSelected, _tmpAutoRideRecordingEnabled, _tmpIsPreferred, _tmpIsRegistered, _tmpIsRegisteredToCurrentUser, _tmpIsEBike, _tmpIsCompanionDeviceAssociationEnabled, _tmpIsAutoUnlockEnabled);
                    } else {
                        _result = null;
                    }
                } finally {
                    // Closing the cursor and releasing the pooled query happen whether mapping
                    // succeeds or throws, for example on an unknown source string.
                    _cursor.close();
                    _statement.release();
                }
                return _result;
            }
        }, continuation);
    }

    @Override
    public final Object hasEBike(Continuation<? super Boolean> continuation) {
        // EXISTS always yields exactly one row holding 0 or 1, so in practice the result is true
        // or false; the null branches only cover a missing row or a NULL value.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM Bikes WHERE isEBike = 1)", 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
        }, continuation);
    }

    @Override
    public final Flow<BikeEntity> observeSelectedBike() {
        // The tables array is what Room's invalidation tracker watches: any committed write to
        // Bikes makes the flow re-run BikeRowCallable and emit again.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Bikes WHERE isSelected = 1", 0);
        final String[] tables = {"Bikes"};
        BikeRowCallable callable = new BikeRowCallable(this, _statement);
        return CoroutinesRoom.createFlow(database, false, tables, callable);
    }

    @Override
    public final Flow<List<BikeEntity>> observeBikes() {
        // Re-emits the full list through ObserveBikesCallable after every committed change to
        // Bikes, including writes that touched none of the returned columns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Bikes", 0);
        final String[] tables = {"Bikes"};
        ObserveBikesCallable callable = new ObserveBikesCallable(this, _statement);
        return CoroutinesRoom.createFlow(database, false, tables, callable);
    }

    @Override
    public final Object getPreferredBike(Continuation<? super BikeEntity> continuation) {
        // BikeRowReleasingCallable gets the statement; after setPreferredBike with an unknown uuid
        // or clearPreferredBike, no row has isPreferred = 1 to return.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Bikes WHERE isPreferred = 1", 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        BikeRowReleasingCallable callable = new BikeRowReleasingCallable(this, _statement);
        return CoroutinesRoom.execute(database, false, _cancellationSignal, callable, continuation);
    }

    @Override
    public final Object setSelectedBike(final String uuid, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The UPDATE has no WHERE, so every row is rewritten: with A selected and B not,
                // setSelectedBike(B) leaves A at 0 and B at 1, while null or an unknown uuid
                // leaves both at 0.
                final SupportSQLiteStatement _stmt = selectedQuery.acquire();
                if (uuid == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, uuid);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    selectedQuery.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public final Object setPreferredBike(final String uuid, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Same whole-table rewrite as setSelectedBike applied to isPreferred: rows with
                // the bound uuid get 1 and all others get 0.
                final SupportSQLiteStatement _stmt = preferredQuery.acquire();
                if (uuid == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, uuid);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    preferredQuery.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertBikes(List<BikePartialBikeEntity> bikes, Continuation<? super Unit> continuation) {
        // InsertBikesCallable receives this DAO and the list exactly as passed; the write runs
        // with the transaction flag set to true.
        InsertBikesCallable callable = new InsertBikesCallable(this, bikes);
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public final Object updateBikeBehaviors(final String serialNumber,
                                            final Set<? extends BikeCommand> behaviors,
                                            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement _stmt = behaviorsQuery.acquire();
                final String _tmp;
                // Serialized exactly as the row binders do, so a set written here reads back the
                // same way; an empty set and null both store the empty string.
                if (behaviors == null || behaviors.isEmpty()) {
                    _tmp = "";
                } else {
                    _tmp = behaviors.toString();
                }
                if (_tmp == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, _tmp);
                }
                // Matched by serialNumber, so every row sharing that serial number gets the same
                // behaviors, and a null serial number matches no row.
                if (serialNumber == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, serialNumber);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    behaviorsQuery.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public final Object hasBikeWithSerialNumber(final String serialNumber,
                                                Continuation<? super Boolean> continuation) {
        // Same single-row EXISTS shape as hasEBike; a null serialNumber binds NULL, and since
        // serialNumber = NULL is never true the answer is false even when rows lack a serial
        // number.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM Bikes WHERE serialNumber = ?)", 1);
        if (serialNumber == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, serialNumber);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Cursor and query are released in the finally block, as in hasEBike, so the
                // pooled query is freed even if reading the result throws.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
        }, continuation);
    }
}
