package com.dorsavia.core.logging;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.time.Instant;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Maps at most the first row of the statement to a LogFileInfoEntity; an empty result returns
 * null.
 */
public final class LogFileInfoQuery
        implements Callable {
    public final LogDatabase2 dao;
    public final RoomSQLiteQuery statement;

    public  LogFileInfoQuery(LogDatabase2 dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase database = this.dao.database;
        RoomSQLiteQuery statement = this.statement;
        Cursor _cursor = f1.d_2.G(database, statement, false);
        Object _result;
        try {
            int _cursorIndexOfId = e5.i_2.N(_cursor, "id");
            int _cursorIndexOfCreatedAt = e5.i_2.N(_cursor, "createdAt");
            int _cursorIndexOfBuildFlavor = e5.i_2.N(_cursor, "buildFlavor");
            int _cursorIndexOfOsVersion = e5.i_2.N(_cursor, "osVersion");
            int _cursorIndexOfDeviceMakeAndModel = e5.i_2.N(_cursor, "deviceMakeAndModel");
            int _cursorIndexOfRegion = e5.i_2.N(_cursor, "region");
            int _cursorIndexOfLanguage = e5.i_2.N(_cursor, "language");
            int _cursorIndexOfUserUuid = e5.i_2.N(_cursor, "userUuid");
            int _cursorIndexOfAppVersion = e5.i_2.N(_cursor, "appVersion");
            int _cursorIndexOfBuildNumber = e5.i_2.N(_cursor, "buildNumber");
            int _cursorIndexOfAppSpecificInfo = e5.i_2.N(_cursor, "appSpecificInfo");
            // Stays null when the column is null, so the converter gets null in that case.
            String appSpecificInfoJson = null;
            _result = null;
            // Only the first row is read; any further rows are ignored.
            if (_cursor.moveToFirst()) {
                String id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                String createdAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    createdAt = null;
                } else {
                    createdAt = _cursor.getString(_cursorIndexOfCreatedAt);
                }

                // A non-null but malformed timestamp throws here and the query yields nothing.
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

                // appSpecificInfo is stored as serialized text and converted to a map for the
                // entity.
                Map appSpecificInfo = c0.c_2.H(appSpecificInfoJson);
                _result = new LogFileInfoEntity(id, createdAtTime, buildFlavor, osVersion, deviceMakeAndModel, region, language, userUuid, appVersion, buildNumber, appSpecificInfo);
            }

        } finally {
            // Cursor and statement are released in finally even if parsing throws.
            _cursor.close();
            statement.i();
        }

        return _result;
    }
}
