/*
 * Runs a prepared Room query and maps its first result row to a LogFileInfoEntity, or returns null
 * when the query yields no rows. It looks up each column position by name before reading, and
 * every text column turns SQL NULL into a Java null. createdAt is parsed as an ISO-8601 instant,
 * and appSpecificInfo is handed to MapConverter as JSON text. The finally block closes the cursor
 * and releases the statement, so the statement is returned to Room after this single read.
 */
package com.dorsavia.core.logging;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.time.Instant;
import java.util.Map;
import java.util.concurrent.Callable;

public final class LogFileInfoQuery
        implements Callable {
    public final LogDao_Impl dao;
    public final RoomSQLiteQuery statement;

    public  LogFileInfoQuery(LogDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase database = this.dao.database;
        RoomSQLiteQuery statement = this.statement;
        Cursor _cursor = DBUtil.query(database, statement, false, null);
        Object _result;
        try {
            // Each lookup throws if the result set lacks that column name, before any row is read,
            // so the query must select all eleven columns.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            int _cursorIndexOfBuildFlavor = CursorUtil.getColumnIndexOrThrow(_cursor, "buildFlavor");
            int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
            int _cursorIndexOfDeviceMakeAndModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMakeAndModel");
            int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            int _cursorIndexOfUserUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "userUuid");
            int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
            int _cursorIndexOfBuildNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "buildNumber");
            int _cursorIndexOfAppSpecificInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "appSpecificInfo");
            // Starts null so that a SQL NULL in appSpecificInfo reaches MapConverter as null.
            String appSpecificInfoJson = null;
            // Stays null when the cursor has no rows, which makes call return null.
            _result = null;
            // Only the first row is read; any further rows the query returns are ignored.
            if (_cursor.moveToFirst()) {
                String id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                String createdAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    createdAt = null;
                } else {
                    createdAt = _cursor.getString(_cursorIndexOfCreatedAt);
                }

                // Instant.parse needs ISO-8601 UTC text ending in Z and throws
                // DateTimeParseException otherwise; that exception leaves call after the finally
                // block has run.
                Instant createdAtTime = createdAt != null ? Instant.parse(createdAt) : null;
                String buildFlavor = _cursor.isNull(_cursorIndexOfBuildFlavor) ? null : _cursor.getString(_cursorIndexOfBuildFlavor);
                String osVersion = _cursor.isNull(_cursorIndexOfOsVersion) ? null : _cursor.getString(_cursorIndexOfOsVersion);
                String deviceMakeAndModel = _cursor.isNull(_cursorIndexOfDeviceMakeAndModel) ? null : _cursor.getString(_cursorIndexOfDeviceMakeAndModel);
                String region = _cursor.isNull(_cursorIndexOfRegion) ? null : _cursor.getString(_cursorIndexOfRegion);
                String language = _cursor.isNull(_cursorIndexOfLanguage) ? null : _cursor.getString(_cursorIndexOfLanguage);
                String userUuid = _cursor.isNull(_cursorIndexOfUserUuid) ? null : _cursor.getString(_cursorIndexOfUserUuid);
                String appVersion = _cursor.isNull(_cursorIndexOfAppVersion) ? null : _cursor.getString(_cursorIndexOfAppVersion);
                String buildNumber = _cursor.isNull(_cursorIndexOfBuildNumber) ? null : _cursor.getString(_cursorIndexOfBuildNumber);
                if (!_cursor.isNull(_cursorIndexOfAppSpecificInfo)) {
                    appSpecificInfoJson = _cursor.getString(_cursorIndexOfAppSpecificInfo);
                }

                // The conversion runs even when the column was NULL, in which case MapConverter
                // receives null.
                Map appSpecificInfo = MapConverter.fromJson(appSpecificInfoJson);
                // Argument order must match the LogFileInfoEntity constructor; most neighbours are
                // Strings, so swapping two would still compile but would store values in the wrong
                // fields.
                _result = new LogFileInfoEntity(id, createdAtTime, buildFlavor, osVersion, deviceMakeAndModel, region, language, userUuid, appVersion, buildNumber, appSpecificInfo);
            }

        } finally {
            _cursor.close();
            // Unlike CountQuery, which releases in finalize, this releases at once, so call must
            // not be invoked a second time on the same instance.
            statement.release();
        }

        return _result;
    }
}
