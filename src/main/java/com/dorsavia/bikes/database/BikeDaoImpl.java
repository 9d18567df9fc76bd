package com.dorsavia.bikes.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.bike.BikeCommand;
import app.bike.ScreenWidth;
import converters.BehaviorConverter;
import cursorsupport.CursorHelper;
import dbsupport.DatabaseCoroutines;
import querysupport.QueryHelper;
import runtime.UnitValue;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.Flow;

/**
 * Room data access object for the Bikes table; every write runs inside a transaction and every
 * read closes its cursor and releases its query in a finally block.
 */
public final class BikeDaoImpl implements BikeDao {
    public final RoomDatabase database;

    public final BehaviorsQuery behaviorsQuery;

    public final UserDefinedNameQuery userDefinedNameQuery;

    public final SelectedQuery selectedQuery;

    public final PreferredQuery preferredQuery;

    public final ClearPreferredQuery clearPreferredQuery;

    public final DeleteByUuidQuery deleteByUuidQuery;

    public final RegistrationQuery registrationQuery;

    public final HmiVersionQuery hmiVersionQuery;

    public final DisplayScreenTypeQuery displayScreenTypeQuery;

    public final AutoUnlockQuery autoUnlockQuery;

    public final AutoUnlockUpdateQuery autoUnlockUpdateQuery;

    public final DeleteAllQuery deleteAllQuery;

    /**
     * Pairs an insert statement (a) with an update-by-uuid statement (b) so insertBike can fall
     * back to updating when the row already exists.
     */
    public final androidx.room.i_2 bikeInsertionAdapter;

    /**
     * Writes only thirteen of the Bikes columns, so the columns it leaves out get their defaults
     * on insert and keep their values on update.
     */
    public final androidx.room.i_2 bikeSummaryInsertionAdapter;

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

        // The placeholder order here must match the column list in the SQL text exactly, because
        // binding is by position from 1 to 20.
        bikeInsertionAdapter = new androidx.room.i_2(new androidx.room.h_2(database, 1) {
            @Override
            public final String b() {
                return "INSERT INTO `Bikes` (`source`,`uuid`,`serialNumber`,`behaviors`,`isSelected`,`userDefinedName`,`autoRideRecordingEnabled`,`isPreferred`,`photoUrl`,`model`,`isRegistered`,`isRegisteredToCurrentUser`,`isEBike`,`id`,`displayScreenType`,`isAutoUnlockEnabled`,`purchaseDate`,`isSecondHand`,`isCompanionDeviceAssociationEnabled`,`hmiVersion`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void d(SupportSQLiteStatement stmt, Object object) {
                final Bike value = (Bike) object;
                // A source of 0 means no value and is stored as NULL; stringToSource turns NULL
                // back into 0, so the mapping round-trips.
                if (value.source == 0) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, sourceToString(BikeDaoImpl.this, value.source));
                }
                if (value.uuid == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.uuid);
                }

                if (value.serialNumber == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.serialNumber);
                }
                // Behaviors are stored as the collection's string form, or empty when there are none.
                final Collection<?> behaviors = value.behaviors;
                final String tmp;
                // Null and empty sets both become "", so reading the row back cannot tell the two
                // apart.
                if (behaviors == null || behaviors.isEmpty()) {
                    tmp = "";
                } else {
                    tmp = behaviors.toString();
                }
                // tmp is never null here, so this null branch never runs.
                if (tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, tmp);
                }
                stmt.bindLong(5, value.isSelected ? 1L : 0L);
                if (value.userDefinedName == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.userDefinedName);
                }
                stmt.bindLong(7, value.autoRideRecordingEnabled ? 1L : 0L);
                stmt.bindLong(8, value.isPreferred ? 1L : 0L);
                if (value.photoUrl == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.photoUrl);
                }
                if (value.model == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.model);
                }
                stmt.bindLong(11, value.isRegistered ? 1L : 0L);
                stmt.bindLong(12, value.isRegisteredToCurrentUser ? 1L : 0L);
                stmt.bindLong(13, value.isEBike ? 1L : 0L);
                if (value.id == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.id);
                }
                if (value.displayScreenType == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, displayScreenTypeToString(BikeDaoImpl.this, value.displayScreenType));
                }
                stmt.bindLong(16, value.isAutoUnlockEnabled ? 1L : 0L);
                if (value.purchaseDate == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.purchaseDate);
                }
                // isSecondHand is three-state: null stays NULL, true is 1 and false is 0, and the
                // reader keeps the NULL.
                final Integer tmp_1 = value.isSecondHand == null ? null : (value.isSecondHand ? 1 : 0);
                if (tmp_1 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, tmp_1);
                }
                stmt.bindLong(19, value.isCompanionDeviceAssociationEnabled ? 1L : 0L);
                if (value.hmiVersion == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.hmiVersion);
                }
            }
        }, new androidx.room.h_2(database, 0) {
            @Override
            public final String b() {
                return "UPDATE `Bikes` SET `source` = ?,`uuid` = ?,`serialNumber` = ?,`behaviors` = ?,`isSelected` = ?,`userDefinedName` = ?,`autoRideRecordingEnabled` = ?,`isPreferred` = ?,`photoUrl` = ?,`model` = ?,`isRegistered` = ?,`isRegisteredToCurrentUser` = ?,`isEBike` = ?,`id` = ?,`displayScreenType` = ?,`isAutoUnlockEnabled` = ?,`purchaseDate` = ?,`isSecondHand` = ?,`isCompanionDeviceAssociationEnabled` = ?,`hmiVersion` = ? WHERE `uuid` = ?";
            }

            // Same bindings as the insert, plus a 21st placeholder for the WHERE uuid, so the
            // update always targets the row whose uuid it already has.
            @Override
            public final void d(SupportSQLiteStatement stmt, Object object) {
                final Bike value = (Bike) object;
                if (value.source == 0) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, sourceToString(BikeDaoImpl.this, value.source));
                }
                if (value.uuid == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.uuid);
                }

                if (value.serialNumber == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.serialNumber);
                }
                final Collection<?> behaviors = value.behaviors;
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
                stmt.bindLong(5, value.isSelected ? 1L : 0L);
                if (value.userDefinedName == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.userDefinedName);
                }
                stmt.bindLong(7, value.autoRideRecordingEnabled ? 1L : 0L);
                stmt.bindLong(8, value.isPreferred ? 1L : 0L);
                if (value.photoUrl == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.photoUrl);
                }
                if (value.model == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.model);
                }
                stmt.bindLong(11, value.isRegistered ? 1L : 0L);
                stmt.bindLong(12, value.isRegisteredToCurrentUser ? 1L : 0L);
                stmt.bindLong(13, value.isEBike ? 1L : 0L);
                if (value.id == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.id);
                }
                if (value.displayScreenType == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, displayScreenTypeToString(BikeDaoImpl.this, value.displayScreenType));
                }
                stmt.bindLong(16, value.isAutoUnlockEnabled ? 1L : 0L);
                if (value.purchaseDate == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.purchaseDate);
                }
                final Integer tmp_1 = value.isSecondHand == null ? null : (value.isSecondHand ? 1 : 0);
                if (tmp_1 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, tmp_1);
                }
                stmt.bindLong(19, value.isCompanionDeviceAssociationEnabled ? 1L : 0L);
                if (value.hmiVersion == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.hmiVersion);
                }
                // Index 21 feeds the WHERE clause and must repeat the uuid bound at index 2.
                if (value.uuid == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.uuid);
                }
            }
        });

        // Column order differs from the full insert: uuid comes first and source eighth, so
        // placeholder indexes do not carry over between the two adapters.
        bikeSummaryInsertionAdapter = new androidx.room.i_2(new androidx.room.h_2(database, 1) {
            @Override
            public final String b() {
                return "INSERT INTO `Bikes` (`uuid`,`id`,`serialNumber`,`photoUrl`,`isEBike`,`model`,`userDefinedName`,`source`,`isRegistered`,`isRegisteredToCurrentUser`,`behaviors`,`isCompanionDeviceAssociationEnabled`,`isAutoUnlockEnabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void d(SupportSQLiteStatement stmt, Object object) {
                final BikePartialBikeEntity value = (BikePartialBikeEntity) object;
                if (value.uuid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.uuid);
                }

                if (value.id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.id);
                }

                if (value.serialNumber == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.serialNumber);
                }

                if (value.photoUrl == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.photoUrl);
                }
                stmt.bindLong(5, value.isEBike ? 1L : 0L);
                if (value.model == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.model);
                }

                if (value.userDefinedName == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.userDefinedName);
                }

                if (value.source == 0) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, sourceToString(BikeDaoImpl.this, value.source));
                }

                stmt.bindLong(9, value.isRegistered ? 1L : 0L);
                stmt.bindLong(10, value.isRegisteredToCurrentUser ? 1L : 0L);
                final Collection<?> behaviors = value.behaviors;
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
                stmt.bindLong(12, value.isCompanionDeviceAssociationEnabled ? 1L : 0L);
                stmt.bindLong(13, value.isAutoUnlockEnabled ? 1L : 0L);
            }
        }, new androidx.room.h_2(database, 0) {
            @Override
            public final String b() {
                return "UPDATE `Bikes` SET `uuid` = ?,`id` = ?,`serialNumber` = ?,`photoUrl` = ?,`isEBike` = ?,`model` = ?,`userDefinedName` = ?,`source` = ?,`isRegistered` = ?,`isRegisteredToCurrentUser` = ?,`behaviors` = ?,`isCompanionDeviceAssociationEnabled` = ?,`isAutoUnlockEnabled` = ? WHERE `uuid` = ?";
            }

            @Override
            public final void d(SupportSQLiteStatement stmt, Object object) {
                final BikePartialBikeEntity value = (BikePartialBikeEntity) object;
                if (value.uuid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.uuid);
                }

                if (value.id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.id);
                }

                if (value.serialNumber == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.serialNumber);
                }

                if (value.photoUrl == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.photoUrl);
                }
                stmt.bindLong(5, value.isEBike ? 1L : 0L);
                if (value.model == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.model);
                }

                if (value.userDefinedName == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.userDefinedName);
                }

                if (value.source == 0) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, sourceToString(BikeDaoImpl.this, value.source));
                }

                stmt.bindLong(9, value.isRegistered ? 1L : 0L);
                stmt.bindLong(10, value.isRegisteredToCurrentUser ? 1L : 0L);
                final Collection<?> behaviors = value.behaviors;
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
                stmt.bindLong(12, value.isCompanionDeviceAssociationEnabled ? 1L : 0L);
                stmt.bindLong(13, value.isAutoUnlockEnabled ? 1L : 0L);
                // Index 14 feeds the WHERE uuid clause.
                if (value.uuid == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.uuid);
                }
            }
        });
    }

    // The source column holds an int enum: 0 means no value, 1 is "Turbo".
    public static String sourceToString(BikeDaoImpl dao, int value) {
        String _tmp = null;
        if (value != 0) {
            if (value - 1 != 0) {
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: "
                        .concat(androidx.activity.f_2.z(value)));
            }
            _tmp = "Turbo";
        }
        return _tmp;
    }

    /**
     * Null maps to null; a ScreenWidth other than Normal or Wide throws instead of being stored.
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
     * Null reads back as 0 and "Turbo" as 1; any other stored text throws and fails the whole
     * read.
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
     * Stored text must be exactly "Normal" or "Wide", case included; anything else throws.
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

    @Override
    public final Object setBikeAutoUnlockEnabled(String uuid, boolean isAutoUnlockEnabled,
                                                 Continuation<? super UnitValue> continuation) {
        AutoUnlockCallable callable = new AutoUnlockCallable(this, isAutoUnlockEnabled, uuid);
        return DatabaseCoroutines.execute(database, callable, continuation);
    }

    @Override
    public final Object getBikes(Continuation<? super List<BikeEntity>> continuation) {
        // No bound arguments, so the query is sized with 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.g(0, "SELECT * FROM Bikes");
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        AllBikesCallable callable = new AllBikesCallable(this, _statement);
        return DatabaseCoroutines.executeCancellable(database, false, _cancellationSignal, callable, continuation);
    }

    @Override
    public final Object updateBikeAutoUnlockEnabled(String uuid, boolean isAutoUnlockEnabled,
                                                    Continuation<? super UnitValue> continuation) {
        AutoUnlockUpdateCallable callable = new AutoUnlockUpdateCallable(this, isAutoUnlockEnabled, uuid);
        return DatabaseCoroutines.execute(database, callable, continuation);
    }

    @Override
    public final Object clearPreferredBike(Continuation<? super UnitValue> continuation) {
        // Sets isPreferred to 0 on every row, leaving no preferred bike.
        return DatabaseCoroutines.execute(database, new Callable<UnitValue>() {
            @Override
            public UnitValue call() {
                final SupportSQLiteStatement _stmt = clearPreferredQuery.a();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return UnitValue.INSTANCE;
                } finally {
                    database.endTransaction();
                    // The shared statement is released after the transaction ends, whether the
                    // update succeeded or threw.
                    clearPreferredQuery.c(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public final Object updateBikeHmiVersion(final String uuid, final String version,
                                             Continuation<? super UnitValue> continuation) {
        return DatabaseCoroutines.execute(database, new Callable<UnitValue>() {
            @Override
            public UnitValue call() {
                final SupportSQLiteStatement _stmt = hmiVersionQuery.a();
                // A null version is stored as NULL.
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
                    return UnitValue.INSTANCE;
                } finally {
                    database.endTransaction();
                    hmiVersionQuery.c(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertBike(final Bike bike, Continuation<? super UnitValue> continuation) {
        return DatabaseCoroutines.execute(database, new Callable<UnitValue>() {
            @Override
            public UnitValue call() {
                // The insert and the fallback update share one transaction, so the row is never
                // left half written.
                database.beginTransaction();
                try {
                    try {
                        ((androidx.room.h_2) bikeInsertionAdapter.a).g(bike);
                    } catch (SQLiteConstraintException e) {
                        // A primary key conflict means the bike already exists, so update it instead.
                        final String message = e.getMessage();
                        if (message == null) {
                            throw e;
                        }
                        // Only messages containing "1555", checked case-insensitively, lead to the
                        // update; any other constraint failure is rethrown.
                        if (!StringsKt.contains(message, "1555", true)) {
                            throw e;
                        }
                        ((androidx.room.h_2) bikeInsertionAdapter.b).e(bike);
                    }
                    // This is reached only if the insert or the fallback update succeeded.
                    database.setTransactionSuccessful();
                    return UnitValue.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object deleteBikeByUuid(String uuid, Continuation<? super UnitValue> continuation) {
        DeleteBikeCallable callable = new DeleteBikeCallable(this, uuid);
        return DatabaseCoroutines.execute(database, callable, continuation);
    }

    @Override
    public final Object deleteAllBikes(Continuation<? super UnitValue> continuation) {
        DeleteAllBikesCallable callable = new DeleteAllBikesCallable(this);
        return DatabaseCoroutines.execute(database, callable, continuation);
    }

    @Override
    public final Object updateBikeFlags(final String uuid,
                                        final boolean isRegistered, final boolean isRegisteredToCurrentUser,
                                        Continuation<? super UnitValue> continuation) {
        return DatabaseCoroutines.execute(database, new Callable<UnitValue>() {
            @Override
            public UnitValue call() {
                final SupportSQLiteStatement _stmt = registrationQuery.a();
                // Booleans are stored as 1 or 0.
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
                    return UnitValue.INSTANCE;
                } finally {
                    database.endTransaction();
                    registrationQuery.c(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public final Object updateBikeDisplayScreenType(final String uuid,
                                                    final ScreenWidth displayScreenType,
                                                    Continuation<? super UnitValue> continuation) {

        return DatabaseCoroutines.execute(database, new Callable<UnitValue>() {
            @Override
            public UnitValue call() {
                final SupportSQLiteStatement _stmt = displayScreenTypeQuery.a();
                if (displayScreenType == null) {
                    _stmt.bindNull(1);
                } else {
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
                    return UnitValue.INSTANCE;
                } finally {
                    database.endTransaction();
                    displayScreenTypeQuery.c(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public final Object updateBikeName(String uuid, String name, Continuation<? super UnitValue> continuation) {
        UpdateBikeNameCallable callable = new UpdateBikeNameCallable(this, name, uuid);
        return DatabaseCoroutines.execute(database, callable, continuation);
    }

    @Override
    public final Object getBikeByUuid(final String uuid, Continuation<? super BikeEntity> continuation) {
        // A null uuid binds NULL, and "uuid = NULL" matches no row, so the result is null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.g(1, "SELECT * FROM Bikes WHERE uuid = ?");
        if (uuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uuid);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return DatabaseCoroutines.executeCancellable(database, false, _cancellationSignal, new Callable<BikeEntity>() {
            @Override
            public BikeEntity call() {
                final Cursor _cursor = QueryHelper.query(database, _statement, false);
                final BikeEntity _result;
                try {
                    final int uuidIndex = CursorHelper.requireColumnIndex(_cursor, "uuid");
                    final int idIndex = CursorHelper.requireColumnIndex(_cursor, "id");
                    final int serialNumberIndex = CursorHelper.requireColumnIndex(_cursor, "serialNumber");
                    final int behaviorsIndex = CursorHelper.requireColumnIndex(_cursor, "behaviors");
                    final int isSelectedIndex = CursorHelper.requireColumnIndex(_cursor, "isSelected");
                    final int userDefinedNameIndex = CursorHelper.requireColumnIndex(_cursor, "userDefinedName");
                    final int autoRideRecordingEnabledIndex = CursorHelper.requireColumnIndex(_cursor, "autoRideRecordingEnabled");
                    final int isPreferredIndex = CursorHelper.requireColumnIndex(_cursor, "isPreferred");
                    final int photoUrlIndex = CursorHelper.requireColumnIndex(_cursor, "photoUrl");
                    final int modelIndex = CursorHelper.requireColumnIndex(_cursor, "model");
                    final int isRegisteredIndex = CursorHelper.requireColumnIndex(_cursor, "isRegistered");
                    final int isRegisteredToCurrentUserIndex = CursorHelper.requireColumnIndex(_cursor, "isRegisteredToCurrentUser");
                    final int isEBikeIndex = CursorHelper.requireColumnIndex(_cursor, "isEBike");
                    final int sourceIndex = CursorHelper.requireColumnIndex(_cursor, "source");
                    final int purchaseDateIndex = CursorHelper.requireColumnIndex(_cursor, "purchaseDate");
                    final int isSecondHandIndex = CursorHelper.requireColumnIndex(_cursor, "isSecondHand");
                    final int displayScreenTypeIndex = CursorHelper.requireColumnIndex(_cursor, "displayScreenType");
                    final int isCompanionDeviceAssociationEnabledIndex = CursorHelper.requireColumnIndex(_cursor, "isCompanionDeviceAssociationEnabled");
                    final int isAutoUnlockEnabledIndex = CursorHelper.requireColumnIndex(_cursor, "isAutoUnlockEnabled");
                    final int HmiVersionIndex = CursorHelper.requireColumnIndex(_cursor, "hmiVersion");
                    // Only the first row is read; with no match the result is null.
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
                        if (_cursor.isNull(behaviorsIndex)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(behaviorsIndex);
                        }
                        // BehaviorConverter receives the raw column text, which may be null or the
                        // empty string that the writers store for no behaviors.
                        _tmpBehaviors = BehaviorConverter.toBehaviorSet(_tmp);
                        final boolean _tmpIsSelected;
                        final int _tmp_1;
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
                        // This reads the source text without a null check; stringToSource maps a
                        // null value to 0.
                        final int _tmpSource = stringToSource(BikeDaoImpl.this, _cursor.getString(sourceIndex));
                        final String _tmpPurchaseDate;
                        if (_cursor.isNull(purchaseDateIndex)) {
                            _tmpPurchaseDate = null;
                        } else {
                            _tmpPurchaseDate = _cursor.getString(purchaseDateIndex);
                        }
                        final Boolean _tmpIsSecondHand;
                        final Integer _tmp_9;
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
                        // A NULL column gives a null ScreenWidth.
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
                        _result = new BikeEntity(_tmpSource, _tmpDisplayScreenType, _tmpIsSecondHand, _tmpUuid, _tmpId, _tmpSerialNumber, _tmpUserDefinedName, _tmpPhotoUrl, _tmpModel, _tmpPurchaseDate, _tmpHmiVersion, _tmpBehaviors, _tmpIsSelected, _tmpAutoRideRecordingEnabled, _tmpIsPreferred, _tmpIsRegistered, _tmpIsRegisteredToCurrentUser, _tmpIsEBike, _tmpIsCompanionDeviceAssociationEnabled, _tmpIsAutoUnlockEnabled);
                    } else {
                        _result = null;
                    }
                } finally {
                    _cursor.close();
                    _statement.i();
                }
                return _result;
            }
        }, continuation);
    }

    @Override
    public final Object hasEBike(Continuation<? super Boolean> continuation) {
        // EXISTS always returns one row holding 0 or 1, so the null branches below should not be
        // reached in practice.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.g(0, "SELECT EXISTS(SELECT * FROM Bikes WHERE isEBike = 1)");
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return DatabaseCoroutines.executeCancellable(database, false, _cancellationSignal, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                final Cursor _cursor = QueryHelper.query(database, _statement, false);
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
                    _statement.i();
                }
            }
        }, continuation);
    }

    @Override
    public final Flow observeSelectedBike() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.g(0, "SELECT * FROM Bikes WHERE isSelected = 1");
        // The flow re-runs its query whenever the Bikes table changes.
        final String[] tables = {"Bikes"};
        SelectedBikeFlowCallable callable = new SelectedBikeFlowCallable(this, _statement);
        return DatabaseCoroutines.createFlow(database, false, tables, callable);
    }

    @Override
    public final Flow observeBikes() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.g(0, "SELECT * FROM Bikes");
        final String[] tables = {"Bikes"};
        BikesFlowCallable callable = new BikesFlowCallable(this, _statement);
        return DatabaseCoroutines.createFlow(database, false, tables, callable);
    }

    @Override
    public final Object getPreferredBike(Continuation<? super BikeEntity> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.g(0, "SELECT * FROM Bikes WHERE isPreferred = 1");
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        PreferredBikeCallable callable = new PreferredBikeCallable(this, _statement);
        return DatabaseCoroutines.executeCancellable(database, false, _cancellationSignal, callable, continuation);
    }

    @Override
    public final Object setSelectedBike(final String uuid, Continuation<? super UnitValue> continuation) {
        return DatabaseCoroutines.execute(database, new Callable<UnitValue>() {
            @Override
            public UnitValue call() {
                // Marks the row with this uuid as selected and clears the flag on every other row,
                // all in one statement.
                final SupportSQLiteStatement _stmt = selectedQuery.a();
                if (uuid == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, uuid);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return UnitValue.INSTANCE;
                } finally {
                    database.endTransaction();
                    selectedQuery.c(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public final Object setPreferredBike(final String uuid, Continuation<? super UnitValue> continuation) {
        return DatabaseCoroutines.execute(database, new Callable<UnitValue>() {
            @Override
            public UnitValue call() {
                // Makes this uuid the only preferred bike; an unknown uuid leaves no bike
                // preferred.
                final SupportSQLiteStatement _stmt = preferredQuery.a();
                if (uuid == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, uuid);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return UnitValue.INSTANCE;
                } finally {
                    database.endTransaction();
                    preferredQuery.c(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public final Object insertBikes(List bikes, Continuation<? super UnitValue> continuation) {
        InsertBikesCallable callable = new InsertBikesCallable(this, bikes);
        return DatabaseCoroutines.execute(database, callable, continuation);
    }

    @Override
    public final Object updateBikeBehaviors(final String serialNumber,
                                            final Set<? extends BikeCommand> behaviors,
                                            Continuation<? super UnitValue> continuation) {
        return DatabaseCoroutines.execute(database, new Callable<UnitValue>() {
            @Override
            public UnitValue call() {
                // Matches rows by serialNumber rather than uuid, so every row sharing that serial
                // number is updated.
                final SupportSQLiteStatement _stmt = behaviorsQuery.a();
                final String _tmp;
                // Uses the same empty-string encoding for no behaviors as the adapters.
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
                if (serialNumber == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, serialNumber);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return UnitValue.INSTANCE;
                } finally {
                    database.endTransaction();
                    behaviorsQuery.c(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public final Object hasBikeWithSerialNumber(final String serialNumber,
                                                Continuation<? super Boolean> continuation) {
        // A null serial number never matches, so the result is false.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.g(1, "SELECT EXISTS(SELECT * FROM Bikes WHERE serialNumber = ?)");
        if (serialNumber == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, serialNumber);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return DatabaseCoroutines.executeCancellable(database, false, _cancellationSignal, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                final Cursor _cursor = QueryHelper.query(database, _statement, false);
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
                    _statement.i();
                }
            }
        }, continuation);
    }
}
