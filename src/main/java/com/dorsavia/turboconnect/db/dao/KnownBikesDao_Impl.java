/*
 * Stores and loads known bikes in the Room KnownBikes table. The constructor builds six adapters:
 * one inserts whole rows and five update different column subsets of the row keyed by address.
 * Each write method runs its adapter through CoroutinesRoom.execute as a suspending call inside
 * beginTransaction and endTransaction. Each read method binds its arguments into a pooled
 * RoomSQLiteQuery, rebuilds a KnownBikeEntity from the first cursor row and releases the query.
 * The enum helpers and the shared Converters instance give the text and integer forms that the
 * write and read paths must agree on.
 */
package com.dorsavia.turboconnect.db.dao;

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

import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockFeatureStatus;
import com.dorsavia.turboconnect.db.Converters;
import com.dorsavia.turboconnect.db.entity.BikeInfoEntity;
import com.dorsavia.turboconnect.db.entity.KnownBikeEntity;
import com.dorsavia.turboconnect.db.entity.KnownBikeEntityInfo;
import com.dorsavia.turboconnect.db.entity.KnownBikeEntityLockFeatureStatus;
import com.dorsavia.turboconnect.db.entity.KnownBikeEntityModel;
import com.dorsavia.turboconnect.db.entity.KnownBikeEntityPin;
import com.dorsavia.turboconnect.model.BTEncryptionInfo;
import com.dorsavia.turboconnect.model.BikeType;
import com.dorsavia.turboconnect.model.ProtocolEncryptionMethod;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;


import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class KnownBikesDao_Impl extends KnownBikesDao {
    /**
     * Database that every adapter and query runs against; each write method opens and ends its
     * transaction on it.
     */
    public final RoomDatabase __db;
    /**
     * Adds whole KnownBikeEntity rows; insertOne is its only user.
     */
    public final EntityInsertionAdapter __insertionAdapterOfKnownBikeEntity;
    /**
     * Each update adapter rewrites a different column subset of the same row, chosen by the entity
     * type passed to update: the full entity, the info columns, the lock status, the pin, or
     * family and domain.
     */
    public final EntityDeletionOrUpdateAdapter __updateAdapterOfKnownBikeEntity;
    public final EntityDeletionOrUpdateAdapter __updateAdapterOfKnownBikeEntityInfo;
    public final EntityDeletionOrUpdateAdapter __updateAdapterOfKnownBikeEntityLockFeatureStatus;
    public final KnownBikePinUpdateAdapter __updateAdapterOfKnownBikeEntityPin;
    public final KnownBikeModelUpdateAdapter __updateAdapterOfKnownBikeEntityModel;
    /**
     * Maps ProtocolEncryptionMethod to and from the integer in the protocolEncryptionMethod
     * column; the bind code and the readers share this one instance, so both directions use the
     * same mapping.
     */
    public final Converters __converters = new Converters();

    /**
     * Builds each adapter once against the given database; the anonymous adapters call back into
     * this instance for the enum text helpers and __converters whenever they bind.
     */
    public KnownBikesDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfKnownBikeEntity = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // INSERT OR IGNORE turns a conflicting row into a no-op instead of an error, so
                // insertAndReturnId then returns -1 rather than throwing. The thirteen
                // placeholders follow the column list in order, and bind must fill them in that
                // same order.
                return "INSERT OR IGNORE INTO `KnownBikes` (`address`,`name`,`bikeSN`,`bikeType`,`family`,`domain`,`lockFeatureStatus`,`pin`,`autoUnlock`,`protocolEncryptionMethod`,`hmiSN`,`hmiHW`,`key`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object item) {
                // The cast means the item must be a KnownBikeEntity; any other type throws
                // ClassCastException before anything is bound.
                KnownBikeEntity knownBikeEntity = (KnownBikeEntity) item;
                if (knownBikeEntity.getAddress() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, knownBikeEntity.getAddress());
                }
                if (knownBikeEntity.getName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, knownBikeEntity.getName());
                }
                if (knownBikeEntity.getBikeSN() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, knownBikeEntity.getBikeSN());
                }
                // bikeType is stored as the constant's name, e.g. BikeType.LEVO2 becomes "LEVO2",
                // which __BikeType_stringToEnum turns back into the constant on read.
                if (knownBikeEntity.getBikeType() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, KnownBikesDao_Impl.__BikeType_enumToString(KnownBikesDao_Impl.this, knownBikeEntity.getBikeType()));
                }
                if (knownBikeEntity.getFamily() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, knownBikeEntity.getFamily());
                }
                if (knownBikeEntity.getDomain() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, knownBikeEntity.getDomain());
                }
                // The lock status is stored as text in the same way, e.g. ENABLED becomes
                // "ENABLED", and is read back by __BikeLockFeatureStatus_stringToEnum.
                if (knownBikeEntity.getLockFeatureStatus() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, KnownBikesDao_Impl.__BikeLockFeatureStatus_enumToString(KnownBikesDao_Impl.this, knownBikeEntity.getLockFeatureStatus()));
                }
                if (knownBikeEntity.getPin() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, knownBikeEntity.getPin());
                }
                // SQLite has no boolean type, so autoUnlock is stored as 1 for true and 0 for
                // false; the readers treat any non-zero value as true.
                supportSQLiteStatement.bindLong(9, (long) (knownBikeEntity.getAutoUnlock() ? 1 : 0));
                // bikeInfo fills the last four columns: when present, protocolEncryptionMethod
                // gets the converter's integer and the three Bluetooth fields are bound one by
                // one; when absent, all four become NULL.
                BikeInfoEntity bikeInfo = knownBikeEntity.getBikeInfo();
                if (bikeInfo != null) {
                    supportSQLiteStatement.bindLong(10, (long) KnownBikesDao_Impl.this.__converters.fromProtocolEncryptionMethod(bikeInfo.getProtocolEncryptionMethod()));
                    BTEncryptionInfo btEncryptionInfo = bikeInfo.getBtEncryptionInfo();
                    // A null BTEncryptionInfo and one whose three fields are all null both store
                    // three NULLs, and the readers turn that back into a null BTEncryptionInfo, so
                    // the two cases look the same after a round trip.
                    if (btEncryptionInfo != null) {
                        if (btEncryptionInfo.getHmiSN() == null) {
                            supportSQLiteStatement.bindNull(11);
                        } else {
                            supportSQLiteStatement.bindString(11, btEncryptionInfo.getHmiSN());
                        }
                        if (btEncryptionInfo.getHmiHW() == null) {
                            supportSQLiteStatement.bindNull(12);
                        } else {
                            supportSQLiteStatement.bindString(12, btEncryptionInfo.getHmiHW());
                        }
                        if (btEncryptionInfo.getKey() == null) {
                            supportSQLiteStatement.bindNull(13);
                        } else {
                            supportSQLiteStatement.bindString(13, btEncryptionInfo.getKey());
                        }
                    } else {
                        supportSQLiteStatement.bindNull(11);
                        supportSQLiteStatement.bindNull(12);
                        supportSQLiteStatement.bindNull(13);
                    }
                } else {
                    // no bike info: columns 10 to 13
                    supportSQLiteStatement.bindNull(10); supportSQLiteStatement.bindNull(11); supportSQLiteStatement.bindNull(12); supportSQLiteStatement.bindNull(13);
                }
            }
        };
        // Rewrites all thirteen columns of the row whose address equals the entity's; placeholders
        // 1 to 13 mirror the insert's bind, and 14 is the WHERE key.
        this.__updateAdapterOfKnownBikeEntity = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // With UPDATE OR ABORT, a constraint violation aborts the statement and throws;
                // the caller's endTransaction then rolls back, because setTransactionSuccessful
                // was never reached.
                return "UPDATE OR ABORT `KnownBikes` SET `address` = ?,`name` = ?,`bikeSN` = ?,`bikeType` = ?,`family` = ?,`domain` = ?,`lockFeatureStatus` = ?,`pin` = ?,`autoUnlock` = ?,`protocolEncryptionMethod` = ?,`hmiSN` = ?,`hmiHW` = ?,`key` = ? WHERE `address` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object item) {
                KnownBikeEntity knownBikeEntity = (KnownBikeEntity) item;
                if (knownBikeEntity.getAddress() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, knownBikeEntity.getAddress());
                }
                if (knownBikeEntity.getName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, knownBikeEntity.getName());
                }
                if (knownBikeEntity.getBikeSN() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, knownBikeEntity.getBikeSN());
                }
                if (knownBikeEntity.getBikeType() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, KnownBikesDao_Impl.__BikeType_enumToString(KnownBikesDao_Impl.this, knownBikeEntity.getBikeType()));
                }
                if (knownBikeEntity.getFamily() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, knownBikeEntity.getFamily());
                }
                if (knownBikeEntity.getDomain() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, knownBikeEntity.getDomain());
                }
                if (knownBikeEntity.getLockFeatureStatus() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, KnownBikesDao_Impl.__BikeLockFeatureStatus_enumToString(KnownBikesDao_Impl.this, knownBikeEntity.getLockFeatureStatus()));
                }
                if (knownBikeEntity.getPin() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, knownBikeEntity.getPin());
                }
                supportSQLiteStatement.bindLong(9, (long) (knownBikeEntity.getAutoUnlock() ? 1 : 0));
                BikeInfoEntity bikeInfo = knownBikeEntity.getBikeInfo();
                if (bikeInfo != null) {
                    supportSQLiteStatement.bindLong(10, (long) KnownBikesDao_Impl.this.__converters.fromProtocolEncryptionMethod(bikeInfo.getProtocolEncryptionMethod()));
                    BTEncryptionInfo btEncryptionInfo = bikeInfo.getBtEncryptionInfo();
                    if (btEncryptionInfo != null) {
                        if (btEncryptionInfo.getHmiSN() == null) {
                            supportSQLiteStatement.bindNull(11);
                        } else {
                            supportSQLiteStatement.bindString(11, btEncryptionInfo.getHmiSN());
                        }
                        if (btEncryptionInfo.getHmiHW() == null) {
                            supportSQLiteStatement.bindNull(12);
                        } else {
                            supportSQLiteStatement.bindString(12, btEncryptionInfo.getHmiHW());
                        }
                        if (btEncryptionInfo.getKey() == null) {
                            supportSQLiteStatement.bindNull(13);
                        } else {
                            supportSQLiteStatement.bindString(13, btEncryptionInfo.getKey());
                        }
                    } else {
                        supportSQLiteStatement.bindNull(11);
                        supportSQLiteStatement.bindNull(12);
                        supportSQLiteStatement.bindNull(13);
                    }
                } else {
                    // no bike info: columns 10 to 13
                    supportSQLiteStatement.bindNull(10); supportSQLiteStatement.bindNull(11); supportSQLiteStatement.bindNull(12); supportSQLiteStatement.bindNull(13);
                }
                // The address is bound again as the WHERE key; it is the same value as placeholder
                // 1, so this update never changes the address column, and a null address matches
                // no row.
                if (knownBikeEntity.getAddress() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, knownBikeEntity.getAddress());
                }
            }
        };
        // Updates the identity, autoUnlock and Bluetooth columns but leaves family, domain,
        // lockFeatureStatus and pin unchanged in the stored row.
        this.__updateAdapterOfKnownBikeEntityInfo = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `KnownBikes` SET `address` = ?,`name` = ?,`bikeSN` = ?,`bikeType` = ?,`autoUnlock` = ?,`protocolEncryptionMethod` = ?,`hmiSN` = ?,`hmiHW` = ?,`key` = ? WHERE `address` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object item) {
                KnownBikeEntityInfo knownBikeEntityInfo = (KnownBikeEntityInfo) item;
                if (knownBikeEntityInfo.getAddress() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, knownBikeEntityInfo.getAddress());
                }
                if (knownBikeEntityInfo.getName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, knownBikeEntityInfo.getName());
                }
                if (knownBikeEntityInfo.getBikeSN() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, knownBikeEntityInfo.getBikeSN());
                }
                if (knownBikeEntityInfo.getBikeType() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, KnownBikesDao_Impl.__BikeType_enumToString(KnownBikesDao_Impl.this, knownBikeEntityInfo.getBikeType()));
                }
                // Same values as in the full update, but at lower positions because four columns
                // are absent from this SET list: autoUnlock is placeholder 5 here instead of 9,
                // and the bike info fills 6 to 9 instead of 10 to 13.
                supportSQLiteStatement.bindLong(5, (long) (knownBikeEntityInfo.getAutoUnlock() ? 1 : 0));
                BikeInfoEntity bikeInfo = knownBikeEntityInfo.getBikeInfo();
                if (bikeInfo != null) {
                    supportSQLiteStatement.bindLong(6, (long) KnownBikesDao_Impl.this.__converters.fromProtocolEncryptionMethod(bikeInfo.getProtocolEncryptionMethod()));
                    BTEncryptionInfo btEncryptionInfo = bikeInfo.getBtEncryptionInfo();
                    if (btEncryptionInfo != null) {
                        if (btEncryptionInfo.getHmiSN() == null) {
                            supportSQLiteStatement.bindNull(7);
                        } else {
                            supportSQLiteStatement.bindString(7, btEncryptionInfo.getHmiSN());
                        }
                        if (btEncryptionInfo.getHmiHW() == null) {
                            supportSQLiteStatement.bindNull(8);
                        } else {
                            supportSQLiteStatement.bindString(8, btEncryptionInfo.getHmiHW());
                        }
                        if (btEncryptionInfo.getKey() == null) {
                            supportSQLiteStatement.bindNull(9);
                        } else {
                            supportSQLiteStatement.bindString(9, btEncryptionInfo.getKey());
                        }
                    } else {
                        supportSQLiteStatement.bindNull(7);
                        supportSQLiteStatement.bindNull(8);
                        supportSQLiteStatement.bindNull(9);
                    }
                } else {
                    // no bike info: columns 6 to 9
                    supportSQLiteStatement.bindNull(6); supportSQLiteStatement.bindNull(7); supportSQLiteStatement.bindNull(8); supportSQLiteStatement.bindNull(9);
                }
                // Placeholder 10 is the WHERE key, bound from the same address as placeholder 1.
                if (knownBikeEntityInfo.getAddress() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, knownBikeEntityInfo.getAddress());
                }
            }
        };
        // Changes only lockFeatureStatus of the row with the matching address; placeholder 3
        // repeats the address as the WHERE key.
        this.__updateAdapterOfKnownBikeEntityLockFeatureStatus = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `KnownBikes` SET `address` = ?,`lockFeatureStatus` = ? WHERE `address` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object item) {
                KnownBikeEntityLockFeatureStatus knownBikeEntityLockFeatureStatus = (KnownBikeEntityLockFeatureStatus) item;
                if (knownBikeEntityLockFeatureStatus.getAddress() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, knownBikeEntityLockFeatureStatus.getAddress());
                }
                if (knownBikeEntityLockFeatureStatus.getLockFeatureStatus() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    // Uses the same enum text as the insert and full update, so all three write
                    // paths store values that the reader accepts.
                    supportSQLiteStatement.bindString(2, KnownBikesDao_Impl.__BikeLockFeatureStatus_enumToString(KnownBikesDao_Impl.this, knownBikeEntityLockFeatureStatus.getLockFeatureStatus()));
                }
                if (knownBikeEntityLockFeatureStatus.getAddress() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, knownBikeEntityLockFeatureStatus.getAddress());
                }
            }
        };
        // The pin and model adapters are separate classes, but they bind the same way: the address
        // is both the first value and the WHERE key.
        this.__updateAdapterOfKnownBikeEntityPin = new KnownBikePinUpdateAdapter(database);
        this.__updateAdapterOfKnownBikeEntityModel = new KnownBikeModelUpdateAdapter(database);

    }

    /**
     * Turns a BikeType into the text stored in the bikeType column. Each listed constant maps to
     * its own name, and null maps to null. Any constant without a case throws
     * IllegalArgumentException, so writing such a value fails inside the adapter's bind and aborts
     * that write's transaction.
     */
    public static String __BikeType_enumToString(KnownBikesDao_Impl dao, BikeType bikeType) {
        if (bikeType == null) {
            return null;
        }
        switch (bikeType) {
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
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + bikeType);
        }
    }

    /**
     * Turns a BikeLockFeatureStatus into its stored text in the same way: each of the three listed
     * constants maps to its own name, null gives null, and any other constant throws
     * IllegalArgumentException.
     */
    public static String __BikeLockFeatureStatus_enumToString(KnownBikesDao_Impl dao, BikeLockFeatureStatus bikeLockFeatureStatus) {
        if (bikeLockFeatureStatus == null) {
            return null;
        }
        switch (bikeLockFeatureStatus) {
            case NOT_SUPPORTED:
                return "NOT_SUPPORTED";
            case ENABLED:
                return "ENABLED";
            case DISABLED:
                return "DISABLED";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + bikeLockFeatureStatus);
        }
    }

    /**
     * Writes every column of the row matching knownBikeEntity's address. CoroutinesRoom.execute
     * with true runs the callable as a transaction off the calling coroutine and suspends until it
     * finishes; the Object result is how a Java override returns a suspending result.
     */
    @Override
    public Object update(final KnownBikeEntity knownBikeEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            public Unit call() {
                // setTransactionSuccessful comes only after handle returns, so if handle throws,
                // the endTransaction in finally rolls the update back and the exception reaches
                // the caller.
                KnownBikesDao_Impl.this.__db.beginTransaction();
                try {
                    KnownBikesDao_Impl.this.__updateAdapterOfKnownBikeEntity.handle(knownBikeEntity);
                    KnownBikesDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    KnownBikesDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Same transaction pattern; only the columns in the info adapter's SET list change, and a
     * missing address updates no row without raising an error.
     */
    @Override
    public Object update(final KnownBikeEntityInfo knownBikeEntityInfo, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            public Unit call() {
                KnownBikesDao_Impl.this.__db.beginTransaction();
                try {
                    KnownBikesDao_Impl.this.__updateAdapterOfKnownBikeEntityInfo.handle(knownBikeEntityInfo);
                    KnownBikesDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    KnownBikesDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Same pattern, used when only the lock feature status has to change.
     */
    @Override
    public Object update(final KnownBikeEntityLockFeatureStatus knownBikeEntityLockFeatureStatus, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            public Unit call() {
                KnownBikesDao_Impl.this.__db.beginTransaction();
                try {
                    KnownBikesDao_Impl.this.__updateAdapterOfKnownBikeEntityLockFeatureStatus.handle(knownBikeEntityLockFeatureStatus);
                    KnownBikesDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    KnownBikesDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Same pattern; only the pin column changes.
     */
    @Override
    public Object update(final KnownBikeEntityPin knownBikeEntityPin, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            public Unit call() {
                KnownBikesDao_Impl.this.__db.beginTransaction();
                try {
                    KnownBikesDao_Impl.this.__updateAdapterOfKnownBikeEntityPin.handle(knownBikeEntityPin);
                    KnownBikesDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    KnownBikesDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Same pattern; only family and domain change.
     */
    @Override
    public Object update(final KnownBikeEntityModel knownBikeEntityModel, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            public Unit call() {
                KnownBikesDao_Impl.this.__db.beginTransaction();
                try {
                    KnownBikesDao_Impl.this.__updateAdapterOfKnownBikeEntityModel.handle(knownBikeEntityModel);
                    KnownBikesDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    KnownBikesDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns an empty list; the conversions this class needs go through its own __converters
     * field and the enum helpers.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Does the reverse of __BikeType_enumToString. Each stored name returns its constant, and null
     * returns null. Any other text, including a different case such as "levo2", throws
     * IllegalArgumentException, which makes the whole read fail instead of giving a null type.
     */
    public static BikeType __BikeType_stringToEnum(KnownBikesDao_Impl dao, String bikeType_enum) {
        if (bikeType_enum == null) {
            return null;
        }
        switch (bikeType_enum) {
            case "PROTOTYPE":
                return BikeType.PROTOTYPE;
            case "PLW":
                return BikeType.PLW;
            case "PLW2":
                return BikeType.PLW2;
            case "VADO":
                return BikeType.VADO;
            case "COMO2":
                return BikeType.COMO2;
            case "LEVO1":
                return BikeType.LEVO1;
            case "LEVO2":
                return BikeType.LEVO2;
            case "TURBO":
                return BikeType.TURBO;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + bikeType_enum);
        }
    }

    /**
     * Does the reverse of __BikeLockFeatureStatus_enumToString: the three names give their
     * constants, null gives null, and any other text throws IllegalArgumentException and fails the
     * read.
     */
    public static BikeLockFeatureStatus __BikeLockFeatureStatus_stringToEnum(KnownBikesDao_Impl dao, String bikeLockFeatureStatus_enum) {
        if (bikeLockFeatureStatus_enum == null) {
            return null;
        }
        switch (bikeLockFeatureStatus_enum) {
            case "ENABLED":
                return BikeLockFeatureStatus.ENABLED;
            case "NOT_SUPPORTED":
                return BikeLockFeatureStatus.NOT_SUPPORTED;
            case "DISABLED":
                return BikeLockFeatureStatus.DISABLED;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + bikeLockFeatureStatus_enum);
        }
    }

    /**
     * Emits the known bikes joined to their users, with userId and lastSeen added after the entity
     * columns. createFlow runs the query again whenever Room reports a change to any of the three
     * listed tables, so that list must name every table the SQL reads. Each result row is built by
     * the KnownBikeEntitySeenQuery that receives this DAO and the query.
     */
    @Override
    public final Flow getKnownBikesFlow() {
        // The second argument is the number of bind placeholders; this query has none, so it is 0.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `address`, `name`, `bikeSN`, `bikeType`, `family`, `domain`, `lockFeatureStatus`, `pin`, `autoUnlock`, `protocolEncryptionMethod`, `hmiSN`, `hmiHW`, `key`, `userId`, `lastSeen` FROM (SELECT * FROM KnownBikes INNER JOIN UserKnownBikeXRef INNER JOIN Users WHERE id = userId AND knownBikeId = address AND expiresAt )", 0);
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"KnownBikes", "UserKnownBikeXRef", "Users"}, new KnownBikeEntitySeenQuery(this, query));
    }

    /**
     * Loads the first row whose bikeSN equals the argument, or null when none matches. The pooled
     * query is acquired and bound on the calling thread and then read inside the callable.
     */
    @Override
    public Object getKnownBike(String bikeSN, Continuation<? super KnownBikeEntity> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM KnownBikes WHERE bikeSN =?", 1);
        // A null bikeSN binds NULL, and `bikeSN = NULL` is never true in SQL, so the method
        // returns null in that case.
        if (bikeSN == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, bikeSN);
        }
        // The false means no transaction is opened for the read, and the CancellationSignal lets a
        // cancelled coroutine interrupt the running query.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<KnownBikeEntity>() {
            public KnownBikeEntity call() {
                KnownBikeEntity knownBikeEntity;
                Cursor cursor = DBUtil.query(KnownBikesDao_Impl.this.__db, query, false);
                try {
                    // Column positions are looked up by name because SELECT * gives no fixed
                    // order; getColumnIndexOrThrow throws if a column is missing from the result.
                    int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int bikeSNIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bikeSN");
                    int bikeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bikeType");
                    int familyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "family");
                    int domainIndex = CursorUtil.getColumnIndexOrThrow(cursor, "domain");
                    int lockFeatureStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lockFeatureStatus");
                    int pinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pin");
                    int autoUnlockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "autoUnlock");
                    int protocolEncryptionMethodIndex = CursorUtil.getColumnIndexOrThrow(cursor, "protocolEncryptionMethod");
                    int hmiSNIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hmiSN");
                    int hmiHWIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hmiHW");
                    int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                    // moveToFirst is false on an empty result, which gives null; when several rows
                    // match, only the first is used.
                    if (cursor.moveToFirst()) {
                        String address = cursor.isNull(addressIndex) ? null : cursor.getString(addressIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String bikeSN = cursor.isNull(bikeSNIndex) ? null : cursor.getString(bikeSNIndex);
                        // The enum helpers turn the stored text back into constants; null text
                        // gives a null field, and unknown text throws and ends the read.
                        BikeType bikeType = KnownBikesDao_Impl.__BikeType_stringToEnum(KnownBikesDao_Impl.this, cursor.getString(bikeTypeIndex));
                        String family = cursor.isNull(familyIndex) ? null : cursor.getString(familyIndex);
                        String domain = cursor.isNull(domainIndex) ? null : cursor.getString(domainIndex);
                        BikeLockFeatureStatus lockFeatureStatus = KnownBikesDao_Impl.__BikeLockFeatureStatus_stringToEnum(KnownBikesDao_Impl.this, cursor.getString(lockFeatureStatusIndex));
                        String pin = cursor.isNull(pinIndex) ? null : cursor.getString(pinIndex);
                        // Any non-zero integer counts as true, e.g. 1 gives true and 0 gives
                        // false, matching the 1/0 written by the adapters.
                        boolean autoUnlock = cursor.getInt(autoUnlockIndex) != 0;
                        // The stored integer goes back through the same Converters instance that
                        // produced it on write.
                        ProtocolEncryptionMethod protocolEncryptionMethod = KnownBikesDao_Impl.this.__converters.toProtocolEncryptionMethod(cursor.getInt(protocolEncryptionMethodIndex));
                        BTEncryptionInfo btEncryptionInfo;
                        // BTEncryptionInfo is null only when all three Bluetooth columns are NULL;
                        // if any one holds a value, e.g. only hmiSN holds "A", the object is built
                        // with "A" and two nulls.
                        if (cursor.isNull(hmiSNIndex) && cursor.isNull(hmiHWIndex) && cursor.isNull(keyIndex)) {
                            btEncryptionInfo = null;
                        } else {
                            btEncryptionInfo = new BTEncryptionInfo(cursor.isNull(hmiSNIndex) ? null : cursor.getString(hmiSNIndex), cursor.isNull(hmiHWIndex) ? null : cursor.getString(hmiHWIndex), cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex));
                        }
                        // A BikeInfoEntity is always created here, so a bike saved with a null
                        // bikeInfo is read back with a non-null one that holds the converted
                        // protocol method.
                        knownBikeEntity = new KnownBikeEntity(address, name, bikeSN, bikeType, new BikeInfoEntity(protocolEncryptionMethod, btEncryptionInfo), family, domain, lockFeatureStatus, pin, autoUnlock);
                    } else {
                        knownBikeEntity = null;
                    }
                    return knownBikeEntity;
                } finally {
                    // The cursor is closed and the pooled query released in finally, whether the
                    // read succeeds, finds nothing or throws; the query must not be used after
                    // release.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Same read path as getKnownBike, but matched on address, the column that the update adapters
     * use as their key.
     */
    @Override
    public Object getKnownBikeForAddress(String address, Continuation<? super KnownBikeEntity> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM KnownBikes WHERE address =?", 1);
        // A null address binds NULL, which matches no row, so the method returns null in that
        // case.
        if (address == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, address);
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<KnownBikeEntity>() {
            public KnownBikeEntity call() {
                KnownBikeEntity knownBikeEntity;
                Cursor cursor = DBUtil.query(KnownBikesDao_Impl.this.__db, query, false);
                try {
                    int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int bikeSNIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bikeSN");
                    int bikeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bikeType");
                    int familyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "family");
                    int domainIndex = CursorUtil.getColumnIndexOrThrow(cursor, "domain");
                    int lockFeatureStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lockFeatureStatus");
                    int pinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pin");
                    int autoUnlockIndex = CursorUtil.getColumnIndexOrThrow(cursor, "autoUnlock");
                    int protocolEncryptionMethodIndex = CursorUtil.getColumnIndexOrThrow(cursor, "protocolEncryptionMethod");
                    int hmiSNIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hmiSN");
                    int hmiHWIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hmiHW");
                    int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                    if (cursor.moveToFirst()) {
                        String address = cursor.isNull(addressIndex) ? null : cursor.getString(addressIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String bikeSN = cursor.isNull(bikeSNIndex) ? null : cursor.getString(bikeSNIndex);
                        BikeType bikeType = KnownBikesDao_Impl.__BikeType_stringToEnum(KnownBikesDao_Impl.this, cursor.getString(bikeTypeIndex));
                        String family = cursor.isNull(familyIndex) ? null : cursor.getString(familyIndex);
                        String domain = cursor.isNull(domainIndex) ? null : cursor.getString(domainIndex);
                        BikeLockFeatureStatus lockFeatureStatus = KnownBikesDao_Impl.__BikeLockFeatureStatus_stringToEnum(KnownBikesDao_Impl.this, cursor.getString(lockFeatureStatusIndex));
                        String pin = cursor.isNull(pinIndex) ? null : cursor.getString(pinIndex);
                        boolean autoUnlock = cursor.getInt(autoUnlockIndex) != 0;
                        ProtocolEncryptionMethod protocolEncryptionMethod = KnownBikesDao_Impl.this.__converters.toProtocolEncryptionMethod(cursor.getInt(protocolEncryptionMethodIndex));
                        BTEncryptionInfo btEncryptionInfo;
                        if (cursor.isNull(hmiSNIndex) && cursor.isNull(hmiHWIndex) && cursor.isNull(keyIndex)) {
                            btEncryptionInfo = null;
                        } else {
                            btEncryptionInfo = new BTEncryptionInfo(cursor.isNull(hmiSNIndex) ? null : cursor.getString(hmiSNIndex), cursor.isNull(hmiHWIndex) ? null : cursor.getString(hmiHWIndex), cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex));
                        }
                        knownBikeEntity = new KnownBikeEntity(address, name, bikeSN, bikeType, new BikeInfoEntity(protocolEncryptionMethod, btEncryptionInfo), family, domain, lockFeatureStatus, pin, autoUnlock);
                    } else {
                        knownBikeEntity = null;
                    }
                    return knownBikeEntity;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns the first known bike linked to userId through UserKnownBikeXRef whose hmiSN and
     * hmiHW both match, or null when none does. The join condition knownBikeId = address is
     * written in the WHERE clause.
     */
    @Override
    public Object getKnownBikeForHmiSNAndHmiHW(long userId, String hmiSN, String hmiHW, Continuation<? super KnownBikeEntity> continuation) {
        // The 3 is the placeholder count; the placeholders are filled in text order, with hmiSN
        // first, hmiHW second and userId third.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `address`, `name`, `bikeSN`, `bikeType`, `family`, `domain`, `lockFeatureStatus`, `pin`, `autoUnlock`, `protocolEncryptionMethod`, `hmiSN`, `hmiHW`, `key` FROM (SELECT * FROM KnownBikes INNER JOIN UserKnownBikeXRef WHERE hmiSN =? AND hmiHW =? AND userId =? AND knownBikeId = address)", 3);
        if (hmiSN == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, hmiSN);
        }
        if (hmiHW == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, hmiHW);
        }
        // userId is a primitive long, so it is always bound as a value and never as NULL.
        query.bindLong(3, userId);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<KnownBikeEntity>() {
            public KnownBikeEntity call() {
                KnownBikeEntity knownBikeEntity;
                Cursor cursor = DBUtil.query(KnownBikesDao_Impl.this.__db, query, false);
                try {
                    // columns are read by their position in the SELECT list
                    if (cursor.moveToFirst()) {
                        // Positions 0 to 12 follow the order of the outer SELECT list, so
                        // reordering or adding a column before key in that list shifts every read
                        // below.
                        String address = cursor.isNull(0) ? null : cursor.getString(0);
                        String name = cursor.isNull(1) ? null : cursor.getString(1);
                        String bikeSN = cursor.isNull(2) ? null : cursor.getString(2);
                        BikeType bikeType = KnownBikesDao_Impl.__BikeType_stringToEnum(KnownBikesDao_Impl.this, cursor.getString(3));
                        String family = cursor.isNull(4) ? null : cursor.getString(4);
                        String domain = cursor.isNull(5) ? null : cursor.getString(5);
                        BikeLockFeatureStatus lockFeatureStatus = KnownBikesDao_Impl.__BikeLockFeatureStatus_stringToEnum(KnownBikesDao_Impl.this, cursor.getString(6));
                        String pin = cursor.isNull(7) ? null : cursor.getString(7);
                        boolean autoUnlock = cursor.getInt(8) != 0;
                        ProtocolEncryptionMethod protocolEncryptionMethod = KnownBikesDao_Impl.this.__converters.toProtocolEncryptionMethod(cursor.getInt(9));
                        BTEncryptionInfo btEncryptionInfo = null;
                        // This is the same null rule as in the other readers, written the other
                        // way round: the object is built when at least one of positions 10 to 12
                        // is non-NULL.
                        if (!cursor.isNull(10) || !cursor.isNull(11) || !cursor.isNull(12)) {
                            btEncryptionInfo = new BTEncryptionInfo(cursor.isNull(10) ? null : cursor.getString(10), cursor.isNull(11) ? null : cursor.getString(11), cursor.isNull(12) ? null : cursor.getString(12));
                        }
                        // As in the other readers, BikeInfoEntity is always created around the
                        // protocol method and the BTEncryptionInfo, which may be null.
                        knownBikeEntity = new KnownBikeEntity(address, name, bikeSN, bikeType, new BikeInfoEntity(protocolEncryptionMethod, btEncryptionInfo), family, domain, lockFeatureStatus, pin, autoUnlock);
                    } else {
                        knownBikeEntity = null;
                    }
                    return knownBikeEntity;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Inserts one bike as a suspending call on Room's transaction path and returns its row id;
     * because of INSERT OR IGNORE, a conflicting row gives -1 instead of an exception.
     */
    @Override
    public Object insertOne(final KnownBikeEntity knownBikeEntity, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            public Long call() {
                KnownBikesDao_Impl.this.__db.beginTransaction();
                try {
                    // insertAndReturnId binds the entity through the insertion adapter's bind and
                    // returns the new row id as a long, boxed here because the suspending result
                    // type is Long.
                    Long rowId = Long.valueOf(KnownBikesDao_Impl.this.__insertionAdapterOfKnownBikeEntity.insertAndReturnId(knownBikeEntity));
                    KnownBikesDao_Impl.this.__db.setTransactionSuccessful();
                    return rowId;
                } finally {
                    KnownBikesDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
