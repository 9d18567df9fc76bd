/*
 * Implements the ride DAO on Room. Each write is a suspend method that hands a Callable to
 * CoroutinesRoom.execute. Reads either return one suspend result or a Flow that runs its query
 * again when the Rides table changes. The constructor builds one insertion adapter per entity and
 * one SharedSQLiteStatement per update or delete, all tied to the RoomDatabase held in __db. Each
 * inline write callable acquires its statement, binds the arguments, runs the statement inside a
 * transaction and releases it. The static converters store enum columns as text equal to each
 * constant's name, and the active-ride filters use those same names as literals.
 */
package app.entity;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.ridemanager.ActivityMapping;
import com.dorsavia.ridemanager.EquipmentMapping;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class RideDaoImpl implements RideDao {
    /**
     * All statements, adapters and queries in this class run against this database, and its
     * transaction calls wrap each inline write.
     */
    public final RoomDatabase __db;

    /**
     * Writes a whole RideEntity as one Rides row, replacing a row that clashes on a unique key.
     * The class is built inline in the constructor so its bind can reach the converters.
     */
    public final EntityInsertionAdapter __insertRideAdapterOfRideEntity;

    public final LocationInsertionAdapter __insertLocationAdapterOfLocationEntity;

    /**
     * Each SharedSQLiteStatement field holds one compiled UPDATE or DELETE that is reused between
     * calls. A caller must acquire it, bind it, execute it and then release it, so that a later
     * call can take it again.
     */
    public final UpdateFitPathAndStatusQuery __preparedStmtOfUpdateFitPathAndStatus;

    /**
     * Used by clearFitFilePath, which nulls the fitFilePath of a single ride selected by id.
     */
    public final ClearFitFilePathQuery clearFitFilePath;

    /**
     * Used by clearAll to delete every row of Rides.
     */
    public final DeleteAllRidesQuery deleteAllRides;

    public final DeleteRidesByStatusQuery __preparedStmtOfDeleteRidesByStatus;

    public final UpdateUploadedFileIdQuery __preparedStmtOfUpdateUploadedFileId;

    /**
     * Used by updateStatusById: the status is parameter 1 and the ride id is parameter 2.
     */
    public final UpdateRideStatusByIdQuery updateRideStatusByIdQuery;

    public final UpdateActiveRideStatusQuery __preparedStmtOfUpdateActiveRideStatus;

    /**
     * Used by updateSport, which changes the sport column on every active ride.
     */
    public final UpdateSportQuery updateSportQuery;

    public final DeleteActiveRidesQuery __preparedStmtOfDeleteActiveRides;

    /**
     * Used by updateBikeSettingsJson, which writes the JSON onto every active ride.
     */
    public final UpdateBikeSettingsJsonQuery updateBikeSettingsJson;

    /**
     * Used by removeBike, which sets bikeUuid on every active ride to the method's argument.
     */
    public final UpdateBikeUuidQuery updateBikeUuid;

    /**
     * Used by updateRideName, which sets rideName on every active ride.
     */
    public final UpdateRideNameQuery updateRideName;

    /**
     * Creates every adapter and statement from the one database passed in, so all of them work
     * against the same database and its transactions.
     */
    public RideDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertRideAdapterOfRideEntity = new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                // The ten columns are listed in the same order as bind's indexes 1 to 10, so
                // adding a column means changing both lists together.
                return "INSERT OR REPLACE INTO `Rides` (`id`,`createdAt`,`fitFilePath`,`rideStatus`,`rideName`,`bikeUuid`,`subSport`,`sport`,`uploadedFileId`,`bikeSettingsJson`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds each RideEntity field to its index and writes SQL NULL for any null reference.
            // Enum fields are turned into text through the converters.
            @Override
            public final void bind(SupportSQLiteStatement statement, Object obj) {
                String createdAtText;
                String subSportName;
                RideEntity rideEntity = (RideEntity) obj;
                String rideId = rideEntity.rideId;
                if (rideId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, rideId);
                }
                // createdAt is stored as ISO-8601 text from OffsetDateTime.toString. getLatestRide
                // reads it back with OffsetDateTime.parse, which gives back the same instant and
                // offset.
                OffsetDateTime offsetDateTime = rideEntity.createdAt;
                if (offsetDateTime != null) {
                    createdAtText = offsetDateTime.toString();
                } else {
                    createdAtText = null;
                }
                if (createdAtText == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, createdAtText);
                }
                String fitFilePath = rideEntity.fitFilePath;
                if (fitFilePath == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, fitFilePath);
                }
                ProcessingStatus processingStatus = rideEntity.rideManagerRideStatus;
                // This reference is kept for toCyclingModeString, which takes the DAO instance as
                // its first argument; toRideStatusString is static and needs none.
                RideDaoImpl rideDaoImpl = RideDaoImpl.this;
                if (processingStatus == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, RideDaoImpl.toRideStatusString(processingStatus));
                }
                String rideName = rideEntity.rideName;
                if (rideName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, rideName);
                }
                String bikeUuid = rideEntity.bikeUuid;
                if (bikeUuid == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, bikeUuid);
                }
                EquipmentMapping equipmentMapping = rideEntity.subSport;
                if (equipmentMapping == null) {
                    statement.bindNull(7);
                } else {
                    // Each subSport constant is written as its own name, the same text toRideType
                    // accepts when reading. For example, Gravel is stored as "Gravel". A constant
                    // not listed throws IllegalArgumentException out of bind, so that row is not
                    // inserted.
                    switch (equipmentMapping) {
                        case Road:
                            subSportName = "Road";
                            break;
                        case Mountain:
                            subSportName = "Mountain";
                            break;
                        case Gravel:
                            subSportName = "Gravel";
                            break;
                        case Transport:
                            subSportName = "Transport";
                            break;
                        case Indoor:
                            subSportName = "Indoor";
                            break;
                        default:
                            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + equipmentMapping);
                    }
                    statement.bindString(7, subSportName);
                }
                ActivityMapping activityMapping = rideEntity.sport;
                if (activityMapping == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, RideDaoImpl.toCyclingModeString(rideDaoImpl, activityMapping));
                }
                // A null uploadedFileId means no upload has been recorded, and it is written as
                // NULL rather than 0.
                Long uploadedFileId = rideEntity.uploadedFileId;
                if (uploadedFileId == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, uploadedFileId.longValue());
                }
                String bikeSettingsJson = rideEntity.bikeSettingsJson;
                if (bikeSettingsJson == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, bikeSettingsJson);
                }
            }
        };
        this.__insertLocationAdapterOfLocationEntity = new LocationInsertionAdapter(database);
        this.__preparedStmtOfUpdateFitPathAndStatus = new UpdateFitPathAndStatusQuery(database);
        this.clearFitFilePath = new ClearFitFilePathQuery(database);
        this.deleteAllRides = new DeleteAllRidesQuery(database);
        this.__preparedStmtOfDeleteRidesByStatus = new DeleteRidesByStatusQuery(database);
        this.__preparedStmtOfUpdateUploadedFileId = new UpdateUploadedFileIdQuery(database);
        this.updateRideStatusByIdQuery = new UpdateRideStatusByIdQuery(database);
        this.__preparedStmtOfUpdateActiveRideStatus = new UpdateActiveRideStatusQuery(database);
        new UpdateSubSportQuery(database);
        this.updateSportQuery = new UpdateSportQuery(database);
        this.__preparedStmtOfDeleteActiveRides = new DeleteActiveRidesQuery(database);
        this.updateBikeSettingsJson = new UpdateBikeSettingsJsonQuery(database);
        this.updateBikeUuid = new UpdateBikeUuidQuery(database);
        this.updateRideName = new UpdateRideNameQuery(database);
    }

    /**
     * Turns each ProcessingStatus into text equal to its constant name; for example, PAUSED gives
     * "PAUSED". That text is what the RECORDING, PAUSED and STOPPED filters in the SQL compare
     * against. Null gives null, and a constant missing from the switch throws
     * IllegalArgumentException.
     */
    public static String toRideStatusString(ProcessingStatus processingStatus) {
        if (processingStatus == null) {
            return null;
        }
        switch (processingStatus) {
            case ENQUEUED_TO_WORK_MANAGER: {
                return "ENQUEUED_TO_WORK_MANAGER";
            }
            case UPLOADING: {
                return "UPLOADING";
            }
            case UPLOAD_SUCCESS: {
                return "UPLOAD_SUCCESS";
            }
            case UPLOADING_ERROR: {
                return "UPLOADING_ERROR";
            }
            case RECORDING: {
                return "RECORDING";
            }
            case PAUSED: {
                return "PAUSED";
            }
            case STOPPED: {
                return "STOPPED";
            }
            case READY_TO_UPLOAD: {
                return "READY_TO_UPLOAD";
            }
            case AWAITING_DELETION: {
                return "AWAITING_DELETION";
            }
            default: {
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + processingStatus);
            }
        }
    }

    /**
     * Inverse of toRideStatusString for the nine status names. Any other stored text, such as
     * lowercase "paused", throws IllegalArgumentException instead of returning null. A bad row
     * therefore makes the whole read fail.
     */
    public static ProcessingStatus toRideStatus(RideDaoImpl rideDaoImpl, String str) {
        // Dereferences the instance so that a null DAO argument fails with NullPointerException;
        // the instance is not otherwise used.
        rideDaoImpl.getClass();
        if (str == null) {
            return null;
        }
        switch (str) {
            case "ENQUEUED_TO_WORK_MANAGER": {
                return ProcessingStatus.ENQUEUED_TO_WORK_MANAGER;
            }
            case "UPLOADING": {
                return ProcessingStatus.UPLOADING;
            }
            case "UPLOAD_SUCCESS": {
                return ProcessingStatus.UPLOAD_SUCCESS;
            }
            case "UPLOADING_ERROR": {
                return ProcessingStatus.UPLOADING_ERROR;
            }
            case "RECORDING": {
                return ProcessingStatus.RECORDING;
            }
            case "PAUSED": {
                return ProcessingStatus.PAUSED;
            }
            case "STOPPED": {
                return ProcessingStatus.STOPPED;
            }
            case "READY_TO_UPLOAD": {
                return ProcessingStatus.READY_TO_UPLOAD;
            }
            case "AWAITING_DELETION": {
                return ProcessingStatus.AWAITING_DELETION;
            }
            default: {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
            }
        }
    }

    /**
     * Writes the two sport constants as their own names, Cycling as "Cycling" and EBiking as
     * "EBiking". Null gives null.
     */
    public static String toCyclingModeString(RideDaoImpl rideDaoImpl, ActivityMapping activityMapping) {
        rideDaoImpl.getClass();
        if (activityMapping == null) {
            return null;
        }
        switch (activityMapping) {
            case Cycling: {
                return "Cycling";
            }
            case EBiking: {
                return "EBiking";
            }
            default: {
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + activityMapping);
            }
        }
    }

    /**
     * Reads the five subSport names written by the insert adapter's switch. Matching is exact and
     * case-sensitive, so "road" throws.
     */
    public static EquipmentMapping toRideType(RideDaoImpl rideDaoImpl, String str) {
        rideDaoImpl.getClass();
        if (str == null) {
            return null;
        }
        switch (str) {
            case "Road": {
                return EquipmentMapping.Road;
            }
            case "Mountain": {
                return EquipmentMapping.Mountain;
            }
            case "Gravel": {
                return EquipmentMapping.Gravel;
            }
            case "Transport": {
                return EquipmentMapping.Transport;
            }
            case "Indoor": {
                return EquipmentMapping.Indoor;
            }
            default: {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
            }
        }
    }

    /**
     * Inverse of toCyclingModeString. Only "Cycling" and "EBiking" are accepted, and anything else
     * throws IllegalArgumentException.
     */
    public static ActivityMapping toCyclingMode(RideDaoImpl rideDaoImpl, String str) {
        rideDaoImpl.getClass();
        if (str == null) {
            return null;
        }
        switch (str) {
            case "Cycling": 
                return ActivityMapping.Cycling;
            case "EBiking": 
                return ActivityMapping.EBiking;
            default: 
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
        }
    }

    @Override 
    public final Object clearAll(Continuation<? super Unit> continuation) {
        // The true flag asks Room to run the callable as a write transaction. The method then
        // completes with Unit once the delete has committed.
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            public final Object call() throws Exception {
                SharedSQLiteStatement sharedStatement = RideDaoImpl.this.deleteAllRides;
                // acquire hands out the shared compiled statement. It is paired with release in
                // the finally block so the statement is never held after this call.
                SupportSQLiteStatement statement = sharedStatement.acquire();
                RoomDatabase database = RideDaoImpl.this.__db;
                // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
                // endTransaction rolls the change back.
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // Released after endTransaction, so the statement goes back to the pool
                    // whether the update succeeded or threw.
                    sharedStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override 
    public final Object updateBikeSettingsJson(final String string, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            public final Object call() throws Exception {
                // The argument becomes the new JSON on active rides.
                SharedSQLiteStatement sharedStatement = RideDaoImpl.this.updateBikeSettingsJson;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                String string2 = string;
                // A null argument binds SQL NULL, which clears the stored JSON on every active
                // ride.
                if (string2 == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, string2);
                }
                RoomDatabase database = RideDaoImpl.this.__db;
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    sharedStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override 
    public final Object insertRide(RideEntity entity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new InsertRideTask(this, entity), continuation);
    }

    /**
     * Renames every ride in RECORDING, PAUSED or STOPPED status at once, not a single ride by id.
     * A null name clears it.
     */
    @Override 
    public final Object updateRideName(final String string, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            public final Object call() throws Exception {
                SharedSQLiteStatement sharedStatement = RideDaoImpl.this.updateRideName;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                String string2 = string;
                if (string2 == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, string2);
                }
                RoomDatabase database = RideDaoImpl.this.__db;
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    sharedStatement.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * The update matches by id, so an unknown id changes zero rows and the call still completes
     * normally.
     */
    @Override 
    public final Object clearFitFilePath(final String string, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            public final Object call() throws Exception {
                // The argument is a ride id whose path becomes NULL.
                SharedSQLiteStatement sharedStatement = RideDaoImpl.this.clearFitFilePath;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                String string2 = string;
                if (string2 == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, string2);
                }
                RoomDatabase database = RideDaoImpl.this.__db;
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    sharedStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override 
    public final Object deleteActiveRides(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new DeleteAllRidesTask(this), continuation);
    }

    /**
     * Returns the first row whose status is RECORDING, PAUSED or STOPPED, or null when there is
     * none. With no ORDER BY, when several rows match, the one returned is whichever SQLite yields
     * first.
     */
    @Override 
    public final Object getLatestRide(Continuation<? super RideEntity> continuation) {
        // The RoomSQLiteQuery comes from Room's shared pool and takes no parameters. It is
        // released in the finally block after the cursor closes.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Rides WHERE rideStatus IN (\"RECORDING\", \"PAUSED\", \"STOPPED\") LIMIT 1", 0);
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<RideEntity>() {
            public final RideEntity call() throws Exception {
                String createdAtText;
                String bikeSettingsJson;
                RideEntity rideEntity;
                RoomDatabase database = RideDaoImpl.this.__db;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Columns are looked up by name before any row is read, so the table's column
                    // order does not matter. A missing column throws instead of reading the wrong
                    // field.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int fitFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fitFilePath");
                    int rideStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rideStatus");
                    int rideNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rideName");
                    int bikeUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bikeUuid");
                    int subSportIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subSport");
                    int sportIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sport");
                    int uploadedFileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploadedFileId");
                    int bikeSettingsJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bikeSettingsJson");
                    // Only the first row is read; an empty cursor gives null.
                    if (cursor.moveToFirst()) {
                        String rideId = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        if (!cursor.isNull(createdAtIndex)) {
                            createdAtText = cursor.getString(createdAtIndex);
                        } else {
                            createdAtText = null;
                        }
                        // Parsing happens only when the text is present, so a NULL createdAt stays
                        // null instead of making parse throw.
                        OffsetDateTime createdAt = createdAtText != null ? OffsetDateTime.parse(createdAtText) : null;
                        String fitFilePath = cursor.isNull(fitFilePathIndex) ? null : cursor.getString(fitFilePathIndex);
                        // rideStatus, subSport and sport go straight through the converters. An
                        // unknown stored name throws, and the read fails rather than returning a
                        // partly filled ride.
                        String string = cursor.getString(rideStatusIndex);
                        RideDaoImpl rideDaoImpl = RideDaoImpl.this;
                        ProcessingStatus rideStatus = RideDaoImpl.toRideStatus(rideDaoImpl, string);
                        String rideName = cursor.isNull(rideNameIndex) ? null : cursor.getString(rideNameIndex);
                        String bikeUuid = cursor.isNull(bikeUuidIndex) ? null : cursor.getString(bikeUuidIndex);
                        EquipmentMapping subSport = RideDaoImpl.toRideType(rideDaoImpl, cursor.getString(subSportIndex));
                        ActivityMapping sport = RideDaoImpl.toCyclingMode(rideDaoImpl, cursor.getString(sportIndex));
                        // isNull is checked first so that a NULL uploadedFileId stays null instead
                        // of turning into a number.
                        Long uploadedFileId = cursor.isNull(uploadedFileIdIndex) ? null : Long.valueOf(cursor.getLong(uploadedFileIdIndex));
                        if (!cursor.isNull(bikeSettingsJsonIndex)) {
                            bikeSettingsJson = cursor.getString(bikeSettingsJsonIndex);
                        } else {
                            bikeSettingsJson = null;
                        }
                        rideEntity = new RideEntity(rideId, createdAt, fitFilePath, rideStatus, rideName, bikeUuid, subSport, sport, uploadedFileId, bikeSettingsJson);
                    } else {
                        rideEntity = null;
                    }
                    return rideEntity;
                } finally {
                    // The cursor and the pooled query are both released, even when a converter or
                    // parse has thrown.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override 
    public final Object observeRides(String string, Continuation<? super List<LocationEntity>> continuation) {
        // Reads the locations of one ride, oldest first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Locations WHERE rideId = ? ORDER BY createdAt ASC", 1);
        // A null ride id binds NULL, and rideId = NULL is never true in SQL, so such a call
        // matches no location rows.
        if (string == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, string);
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new LocationsByRideTask(this, query), continuation);
    }

    @Override 
    public final Flow<String> observeActiveRide() {
        // Selects only the id column from the first active ride. No ORDER BY is given, as in
        // getLatestRide.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM Rides WHERE rideStatus IN (\"RECORDING\", \"PAUSED\", \"STOPPED\") LIMIT 1", 0);
        // The flow watches the Rides table and runs the query again each time Room records a write
        // to that table.
        return CoroutinesRoom.createFlow(this.__db, false, new String[] { "Rides" }, new FindRideNameTask(this, query));
    }

    @Override 
    public final Object updateStatus(ProcessingStatus processingStatus, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new UpdateRideStatusTask(this, processingStatus), continuation);
    }

    /**
     * Sets sport on every active ride. The enum is stored through toCyclingModeString, so EBiking
     * is written as "EBiking"; null binds NULL.
     */
    @Override 
    public final Object updateSport(final ActivityMapping sport, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            public final Object call() throws Exception {
                SharedSQLiteStatement sharedStatement = RideDaoImpl.this.updateSportQuery;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                ActivityMapping activityMapping2 = sport;
                if (activityMapping2 == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, RideDaoImpl.toCyclingModeString(RideDaoImpl.this, activityMapping2));
                }
                RoomDatabase database = RideDaoImpl.this.__db;
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    sharedStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override 
    public final Object updateFitFilePath(String string, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new UpdateStatusTask(this, string), continuation);
    }

    /**
     * Watches for the newest ride in UPLOAD_SUCCESS by sorting the createdAt text in descending
     * order. The status is bound once when the flow is built, so the filter stays fixed for the
     * flow's lifetime.
     */
    @Override 
    public final Flow<RideEntity> observeLatestRide() {
        ProcessingStatus processingStatus = ProcessingStatus.UPLOAD_SUCCESS;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Rides WHERE rideStatus = ? ORDER BY createdAt DESC LIMIT 1", 1);
        query.bindString(1, RideDaoImpl.toRideStatusString(processingStatus));
        return CoroutinesRoom.createFlow(this.__db, false, new String[] { "Rides" }, new FindFirstRideTask(this, query));
    }

    @Override 
    public final Object insertSample(LocationEntity entity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new InsertSampleTask(this, entity), continuation);
    }

    /**
     * Lists every ride that is not AWAITING_DELETION. A row with a NULL rideStatus is left out as
     * well, because != compared with NULL is never true in SQL.
     */
    @Override 
    public final Flow<List<RideEntity>> observeInProgressRides() {
        ProcessingStatus processingStatus = ProcessingStatus.AWAITING_DELETION;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Rides WHERE rideStatus != ?", 1);
        query.bindString(1, RideDaoImpl.toRideStatusString(processingStatus));
        return CoroutinesRoom.createFlow(this.__db, false, new String[] { "Rides" }, new ListRidesCopyTask(this, query));
    }

    /**
     * The status is bound to parameter 1 and the id to parameter 2, matching SET rideStatus = ?
     * WHERE id = ?. An id with no row updates nothing.
     */
    @Override 
    public final Object updateStatusById(final String string, final ProcessingStatus status, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            public final Object call() throws Exception {
                SharedSQLiteStatement sharedStatement = RideDaoImpl.this.updateRideStatusByIdQuery;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                ProcessingStatus processingStatus2 = status;
                if (processingStatus2 == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, RideDaoImpl.toRideStatusString(processingStatus2));
                }
                String string2 = string;
                if (string2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, string2);
                }
                RoomDatabase database = RideDaoImpl.this.__db;
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    sharedStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override 
    public final Object updateUploadedFile(long fileId, String string, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new UpdateUploadedFileTask(this, fileId, string), continuation);
    }

    /**
     * Emits all rides with the given status and queries again on every change to Rides. The status
     * text is bound once, when the flow is created.
     */
    @Override 
    public final Flow<List<RideEntity>> observeRidesByStatus(ProcessingStatus processingStatus) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Rides WHERE rideStatus = ?", 1);
        query.bindString(1, RideDaoImpl.toRideStatusString(processingStatus));
        return CoroutinesRoom.createFlow(this.__db, false, new String[] { "Rides" }, new ListRidesTask(this, query));
    }

    /**
     * Overwrites bikeUuid on every active ride with the argument, not only on one ride. Passing
     * null clears the bike from those rides.
     */
    @Override
    public final Object removeBike(final String string, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            public final Object call() throws Exception {
                SharedSQLiteStatement sharedStatement = RideDaoImpl.this.updateBikeUuid;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                String string2 = string;
                if (string2 == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, string2);
                }
                RoomDatabase database = RideDaoImpl.this.__db;
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    sharedStatement.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Looks up one ride by primary id with the same FindFirstRideTask callable that
     * observeLatestRide passes to its flow. A null id binds NULL and so matches no row.
     */
    @Override 
    public final Object getRideById(String string, Continuation<? super RideEntity> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Rides WHERE id = ?", 1);
        if (string == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, string);
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new FindFirstRideTask(this, query), continuation);
    }

    @Override 
    public final Object deleteAwaitingDeletion(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new DeleteAwaitingDeletionTask(this), continuation);
    }
}
