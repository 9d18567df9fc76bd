/*
 * Runs the by-serial select prepared in BikeServiceDaoImpl and turns each cursor row into a
 * BikeServiceLogEntity. Column positions are looked up by name once. Each row is then read field
 * by field: text enum columns are matched against the same strings the insertion adapter writes,
 * and date text is parsed with DateTimeUtils. The callable owns both the cursor and the pooled
 * query object, and closes and releases them on success and on any exception before returning or
 * rethrowing.
 */
package app.bikeservice.db;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.datetime.DateTimeUtils;

import com.dorsavia.networking.service.model.BikeServiceLog;


import androidx.room.util.DBUtil;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class QueryBikeServicesCallable implements Callable<List<BikeServiceLogEntity>> {
    public final BikeServiceDaoImpl dao;
    /**
     * The caller acquires and binds this query; it is released to Room's pool at the end of call,
     * so it must not be used after call returns.
     */
    public final RoomSQLiteQuery query;

    public QueryBikeServicesCallable(BikeServiceDaoImpl bikeServiceDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = bikeServiceDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final List<BikeServiceLogEntity> call() throws Exception {
        BikeServiceLog.McDisplayOption mcDisplayOption;
        String string;
        BikeServiceLog.Status status;
        RoomDatabase roomDatabase = this.dao.db;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        // No CancellationSignal is passed, and the cursor is not copied into memory first.
        Cursor cursorQuery = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
        try {
            // Looking columns up by name makes the reading independent of the SELECT * column
            // order; a missing column throws IllegalArgumentException before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bikeSN");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "name");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "status");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "type");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "dueDate");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "completionDate");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "requirement");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "moreInfo");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "howToPrepare");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "whatToExpect");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "mcDisplayOption");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "pdfReportLocation");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "updateDate");
            // getCount only sizes the list; one entity is added per moveToNext.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                int i2 = cursorQuery.getInt(columnIndexOrThrow);
                String string2 = cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2);
                String string3 = cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3);
                // Status and mcDisplayOption are read without an isNull check. A null string
                // leaves the field null, while any text outside the known names throws and fails
                // the whole query.
                String string4 = cursorQuery.getString(columnIndexOrThrow4);
                // Done is preloaded only to serve the "Done" case; it is not a fallback for
                // unknown text.
                BikeServiceLog.Status status2 = BikeServiceLog.Status.Done;
                if (string4 == null) {
                    status = null;
                } else {
                    switch (string4) {
                        case "Done":
                            status = status2;
                            break;
                        case "InProgress":
                            status = BikeServiceLog.Status.InProgress;
                            break;
                        case "ToDo":
                            status = BikeServiceLog.Status.ToDo;
                            break;
                        case "Upcoming":
                            status = BikeServiceLog.Status.Upcoming;
                            break;
                        case "Overdue":
                            status = BikeServiceLog.Status.Overdue;
                            break;
                        default:
                            throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(string4));
                    }
                }
                String string5 = cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5);
                // A NULL date column is passed to parseDateTime as null rather than skipped, so
                // the entity gets whatever the parser returns for null.
                LocalDateTime dateTime = DateTimeUtils.parseDateTime(cursorQuery.isNull(columnIndexOrThrow6) ? null : cursorQuery.getString(columnIndexOrThrow6));
                LocalDateTime dateTime2 = DateTimeUtils.parseDateTime(cursorQuery.isNull(columnIndexOrThrow7) ? null : cursorQuery.getString(columnIndexOrThrow7));
                String string6 = cursorQuery.isNull(columnIndexOrThrow8) ? null : cursorQuery.getString(columnIndexOrThrow8);
                String string7 = cursorQuery.isNull(columnIndexOrThrow9) ? null : cursorQuery.getString(columnIndexOrThrow9);
                String string8 = cursorQuery.isNull(columnIndexOrThrow10) ? null : cursorQuery.getString(columnIndexOrThrow10);
                String string9 = cursorQuery.isNull(columnIndexOrThrow11) ? null : cursorQuery.getString(columnIndexOrThrow11);
                String string10 = cursorQuery.getString(columnIndexOrThrow12);
                // As with status, NeverShow is used only when the text is exactly "NeverShow"; for
                // example, "AlwaysShow" maps to AlwaysShow, while "always" throws.
                BikeServiceLog.McDisplayOption mcDisplayOption2 = BikeServiceLog.McDisplayOption.NeverShow;
                if (string10 == null) {
                    mcDisplayOption = null;
                } else {
                    switch (string10) {
                        case "NeverShow":
                            mcDisplayOption = mcDisplayOption2;
                            break;
                        case "AlwaysShow":
                            mcDisplayOption = BikeServiceLog.McDisplayOption.AlwaysShow;
                            break;
                        case "OnlyShowWhenComplete":
                            mcDisplayOption = BikeServiceLog.McDisplayOption.OnlyShowWhenComplete;
                            break;
                        default:
                            throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(string10));
                    }
                }
                String string11 = cursorQuery.isNull(columnIndexOrThrow13) ? null : cursorQuery.getString(columnIndexOrThrow13);
                if (cursorQuery.isNull(columnIndexOrThrow14)) {
                    string = null;
                } else {
                    string = cursorQuery.getString(columnIndexOrThrow14);
                }
                // Constructor arguments follow the table's column order from id to updateDate, and
                // updateDate is parsed from text here like the other two dates.
                arrayList.add(new BikeServiceLogEntity(i2, string2, string3, status, string5, dateTime, dateTime2, string6, string7, string8, string9, mcDisplayOption, string11, DateTimeUtils.parseDateTime(string)));
            }
            // The cursor is closed before the query is released, because the query object goes
            // back to Room's pool and may be handed out by the next acquire.
            cursorQuery.close();
            roomSQLiteQuery.release();
            return arrayList;
        } catch (Throwable th) {
            cursorQuery.close();
            roomSQLiteQuery.release();
            throw th;
        }
    }
}
