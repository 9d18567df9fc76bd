/*
 * Implements FirmwareDataDao on a Room database: insert writes one FirmwareData row through
 * FirmwareDataInsertAdapter inside a write transaction, and getFirmwareData reads the firmware
 * data rows linked to one bundle by joining FirmwareComponents, FirmwareComponentDataXRef and
 * FirmwaresData. Both are suspending calls that CoroutinesRoom runs, taking the Continuation and
 * returning the suspended result. DfuDataFormat values are stored as text: the adapter writes
 * through dataFormatToString and the reader uses stringToDataFormat, so the two switches must stay
 * exact inverses.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import com.dorsavia.turboconnect.db.entity.firmware.FirmwareData;
import com.dorsavia.turboconnect.db.entity.firmware.FirmwareFile;
import com.dorsavia.turboconnect.model.DfuDataFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class FirmwareDataDao_Impl implements FirmwareDataDao {
    /**
     * Shared with the insert adapter, which is built from the same database instance in the
     * constructor.
     */
    public final RoomDatabase __db;
    /**
     * Holds the INSERT OR REPLACE statement for FirmwaresData; it receives this DAO so its bind
     * step can reach dataFormatToString.
     */
    public final FirmwareDataInsertAdapter __insertAdapterOfFirmwareData;

    public FirmwareDataDao_Impl(RoomDatabase db) {
        this.__db = db;
        this.__insertAdapterOfFirmwareData = new FirmwareDataInsertAdapter(db, this);
    }

    /**
     * Empty because the format column is converted by the two static switch methods below rather
     * than by a registered converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Stores each constant as its own name, e.g. HEX becomes "HEX"; null returns null, and a
     * constant missing from the switch throws IllegalArgumentException instead of writing text
     * that could not be read back.
     */
    public static String dataFormatToString(FirmwareDataDao_Impl dao, DfuDataFormat dfuDataFormat) {
        if (dfuDataFormat == null) {
            return null;
        }
        switch (dfuDataFormat) {
            case BIN:
                return "BIN";
            case CSV:
                return "CSV";
            case SREC:
                return "SREC";
            case MOT:
                return "MOT";
            case HEX:
                return "HEX";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + dfuDataFormat);
        }
    }

    /**
     * Matches the exact stored text case-sensitively: "MOT" gives MOT, while "mot" or any other
     * unknown string throws IllegalArgumentException and fails the whole read; null returns null.
     */
    public static DfuDataFormat stringToDataFormat(FirmwareDataDao_Impl dao, String value) {
        if (value == null) {
            return null;
        }
        switch (value) {
            case "BIN":
                return DfuDataFormat.BIN;
            case "CSV":
                return DfuDataFormat.CSV;
            case "HEX":
                return DfuDataFormat.HEX;
            case "MOT":
                return DfuDataFormat.MOT;
            case "SREC":
                return DfuDataFormat.SREC;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    @Override
    public Object insert(final FirmwareData firmwareData, Continuation<? super Unit> continuation) {
        // The true flag runs the block as a write on Room's transaction executor; if the insert
        // throws, setTransactionSuccessful is skipped and endTransaction rolls the insert back.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                FirmwareDataDao_Impl.this.__db.beginTransaction();
                try {
                    FirmwareDataDao_Impl.this.__insertAdapterOfFirmwareData.insert(firmwareData);
                    FirmwareDataDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    FirmwareDataDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getFirmwareData(long firmwareBundleId, Continuation<? super List<FirmwareData>> continuation) {
        // The bundle id is bound into the XREF join condition, so only cross-reference rows for
        // that bundle remain, and each must match a component by both componentId and id; the
        // pooled query is released in the finally below.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM FirmwareComponents AS FwCmp INNER JOIN FirmwareComponentDataXRef AS XREF ON XREF.firmwareBundleId = ? AND XREF.componentId = FwCmp.componentId AND XREF.firmwareDataId = FwCmp.id INNER JOIN FirmwaresData ON FirmwaresData.id = XREF.firmwareDataId", 1);
        query.bindLong(1, firmwareBundleId);
        // False means no transaction, and the CancellationSignal lets the running query be
        // cancelled together with the coroutine.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<FirmwareData>>() {
            @Override
            public List<FirmwareData> call() throws Exception {
                Cursor cursor = DBUtil.query(FirmwareDataDao_Impl.this.__db, query, false);
                try {
                    // Column positions are resolved by name once before the loop; a missing column
                    // makes getColumnIndexOrThrow throw before any row is read.
                    int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
                    int variantIndex = CursorUtil.getColumnIndexOrThrow(cursor, "variant");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                    int hardwareVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hardwareVersion");
                    int primaryFileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "primary_fileName");
                    int primaryDataFormatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "primary_dataFormat");
                    int primaryContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "primary_content");
                    int secondaryFileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "secondary_fileName");
                    int secondaryDataFormatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "secondary_dataFormat");
                    int secondaryContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "secondary_content");
                    // Pre-sized to the row count; an empty join yields an empty list.
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String category = cursor.isNull(categoryIndex) ? null : cursor.getString(categoryIndex);
                        String variant = cursor.isNull(variantIndex) ? null : cursor.getString(variantIndex);
                        int id = cursor.getInt(idIndex);
                        String version = cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex);
                        String hardwareVersion = cursor.isNull(hardwareVersionIndex) ? null : cursor.getString(hardwareVersionIndex);
                        String primaryFileName = cursor.isNull(primaryFileNameIndex) ? null : cursor.getString(primaryFileNameIndex);
                        // The stored text goes straight to stringToDataFormat, so one unrecognised
                        // format string fails the entire query.
                        DfuDataFormat primaryDataFormat = FirmwareDataDao_Impl.stringToDataFormat(FirmwareDataDao_Impl.this, cursor.getString(primaryDataFormatIndex));
                        byte[] primaryContent;
                        if (cursor.isNull(primaryContentIndex)) {
                            primaryContent = null;
                        } else {
                            primaryContent = cursor.getBlob(primaryContentIndex);
                        }
                        // A FirmwareFile is built for every row, even when all three primary
                        // columns are NULL.
                        FirmwareFile primaryFile = new FirmwareFile(primaryFileName, primaryDataFormat, primaryContent);
                        String secondaryFileName = cursor.isNull(secondaryFileNameIndex) ? null : cursor.getString(secondaryFileNameIndex);
                        DfuDataFormat secondaryDataFormat = FirmwareDataDao_Impl.stringToDataFormat(FirmwareDataDao_Impl.this, cursor.getString(secondaryDataFormatIndex));
                        byte[] secondaryContent = cursor.isNull(secondaryContentIndex) ? null : cursor.getBlob(secondaryContentIndex);
                        FirmwareFile secondaryFile = new FirmwareFile(secondaryFileName, secondaryDataFormat, secondaryContent);
                        // The constructor takes id, version, category, variant, hardwareVersion,
                        // files, which differs from the column order.
                        result.add(new FirmwareData(id, version, category, variant, hardwareVersion, primaryFile, secondaryFile));
                    }
                    return result;
                } finally {
                    // Runs even when mapping throws, so the cursor is closed and the query object
                    // goes back to Room's pool.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
