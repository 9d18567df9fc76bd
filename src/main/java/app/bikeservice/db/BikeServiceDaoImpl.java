/*
 * Implements the data access contract on a Room database by handing each operation to a Callable
 * that CoroutinesRoom runs for the calling coroutine. The constructor builds two reusable
 * statement holders that the callables read from this object: an insertion adapter that binds one
 * entity to fourteen placeholders, and a shared delete statement. Reads bind the serial number
 * here and pass the acquired query to QueryBikeServicesCallable, which releases it. Writes pass
 * their raw arguments and bind inside their callables. Enum and date columns are stored as text,
 * so the strings written in bind must match the ones the query callable parses back.
 */
package app.bikeservice.db;

import androidx.room.CoroutinesRoom;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.room.EntityInsertionAdapter;


import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.datetime.DateTimeUtils;

import com.dorsavia.networking.service.model.BikeServiceLog;


import java.util.ArrayList;
import java.util.List;

public final class BikeServiceDaoImpl implements BikeServiceDao {
    /**
     * Database on which the callables open transactions and cursors; they reach it through this
     * field.
     */
    public final RoomDatabase db;
    /**
     * Reused for every insertAll call; because of INSERT OR REPLACE, a row whose key conflicts
     * with an existing one replaces it instead of making the insert fail.
     */
    public final EntityInsertionAdapter insertAdapter;
    public final DeleteBikeServiceStatement deleteStatement;

    public BikeServiceDaoImpl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `BikeServiceEntity` (`id`,`bikeSN`,`name`,`status`,`type`,`dueDate`,`completionDate`,`requirement`,`moreInfo`,`howToPrepare`,`whatToExpect`,`mcDisplayOption`,`pdfReportLocation`,`updateDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholder numbers follow the column order in createQuery, from 1 for id to 14 for
            // updateDate; adding a column means changing both, plus the reading code in
            // QueryBikeServicesCallable.
            @Override
            public final void bind(SupportSQLiteStatement statement, Object obj) {
                String string4;
                String string5;
                String string6;
                String string7;
                String string8;
                String string9;
                BikeServiceLogEntity bikeServiceLogEntity2 = (BikeServiceLogEntity) obj;
                statement.bindLong(1, bikeServiceLogEntity2.id);
                // Each nullable text field binds SQL NULL explicitly rather than passing null to
                // bindString.
                if (bikeServiceLogEntity2.bikeSN == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, bikeServiceLogEntity2.bikeSN);
                }
                if (bikeServiceLogEntity2.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, bikeServiceLogEntity2.name);
                }
                BikeServiceLog.Status status = bikeServiceLogEntity2.status;
                if (status == null) {
                    statement.bindNull(4);
                } else {
                    BikeServiceDaoImpl.this.getClass();
                    // Maps the enum by ordinal, so the cases rely on the declaration order of
                    // Status; for example, ordinal 3 stores "Upcoming". Any other ordinal throws,
                    // which ends the whole insertAll batch without a commit.
                    switch (status.ordinal()) {
                        case 0:
                            string7 = "Done";
                            statement.bindString(4, string7);
                            break;
                        case 1:
                            string8 = "InProgress";
                            statement.bindString(4, string8);
                            break;
                        case 2:
                            string9 = "ToDo";
                            statement.bindString(4, string9);
                            break;
                        case 3:
                            string7 = "Upcoming";
                            statement.bindString(4, string7);
                            break;
                        case 4:
                            string7 = "Overdue";
                            statement.bindString(4, string7);
                            break;
                        default:
                            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + status);
                    }
                }
                if (bikeServiceLogEntity2.type == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, bikeServiceLogEntity2.type);
                }
                // Dates are stored as text produced by DateTimeUtils, and a null result from the
                // formatter is stored as NULL.
                String value = DateTimeUtils.formatDateTime(bikeServiceLogEntity2.dueDate);
                if (value == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value);
                }
                String value2 = DateTimeUtils.formatDateTime(bikeServiceLogEntity2.completionDate);
                if (value2 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value2);
                }
                if (bikeServiceLogEntity2.requirement == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, bikeServiceLogEntity2.requirement);
                }
                if (bikeServiceLogEntity2.moreInfo == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, bikeServiceLogEntity2.moreInfo);
                }
                if (bikeServiceLogEntity2.howToPrepare == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, bikeServiceLogEntity2.howToPrepare);
                }
                if (bikeServiceLogEntity2.whatToExpect == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, bikeServiceLogEntity2.whatToExpect);
                }
                BikeServiceLog.McDisplayOption mcDisplayOption = bikeServiceLogEntity2.mcDisplayOption;
                if (mcDisplayOption == null) {
                    statement.bindNull(12);
                } else {
                    BikeServiceDaoImpl.this.getClass();
                    // Uses the same ordinal mapping as status: 0 is "NeverShow", 1 is
                    // "OnlyShowWhenComplete" and 2 is "AlwaysShow", which are the three strings
                    // the query callable parses back.
                    switch (mcDisplayOption.ordinal()) {
                        case 0:
                            string4 = "NeverShow";
                            statement.bindString(12, string4);
                            break;
                        case 1:
                            string5 = "OnlyShowWhenComplete";
                            statement.bindString(12, string5);
                            break;
                        case 2:
                            string6 = "AlwaysShow";
                            statement.bindString(12, string6);
                            break;
                        default:
                            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + mcDisplayOption);
                    }
                }
                if (bikeServiceLogEntity2.pdfReportLocation == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, bikeServiceLogEntity2.pdfReportLocation);
                }
                String value3 = DateTimeUtils.formatDateTime(bikeServiceLogEntity2.updateDate);
                if (value3 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value3);
                }
            }
        };
        this.deleteStatement = new DeleteBikeServiceStatement(roomDatabase);
    }

    @Override
    public final Object getBikeServices(String str, Continuation<? super List<BikeServiceLogEntity>> logsFromLocalContinuation) {
        // The query object comes from Room's shared pool. QueryBikeServicesCallable releases it
        // after closing the cursor, so it must not be used here after execute.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM BikeServiceEntity where bikeSN = ?", 1);
        // A null serial binds NULL, and since bikeSN = NULL is never true in SQL, the result is
        // then an empty list.
        if (str == null) {
            roomSQLiteQueryAcquire.bindNull(1);
        } else {
            roomSQLiteQueryAcquire.bindString(1, str);
        }
        // Passing false for inTransaction means Room opens no transaction around the read; the
        // list reaches the caller through the continuation.
        return CoroutinesRoom.execute(this.db, false, new CancellationSignal(), new QueryBikeServicesCallable(this, roomSQLiteQueryAcquire), logsFromLocalContinuation);
    }

    @Override
    public final Object deleteBySerialNumber(String str, Continuation<? super Unit> continuation) {
        // Passing true for inTransaction; the callable binds the serial and commits the delete
        // itself.
        return CoroutinesRoom.execute(this.db, true, new DeleteBySerialNumberCallable(this, str), continuation);
    }

    @Override
    public final Object insertAll(ArrayList arrayList, Continuation<? super Unit> continuation) {
        // The list goes to the callable unchanged, and each element is cast to
        // BikeServiceLogEntity in bind, so an element of another type fails with
        // ClassCastException.
        return CoroutinesRoom.execute(this.db, true, new InsertAllCallable(this, arrayList), continuation);
    }
}
