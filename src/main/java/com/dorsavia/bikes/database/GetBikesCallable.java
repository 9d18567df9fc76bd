package com.dorsavia.bikes.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import app.bike.ScreenWidth;
import converters.BehaviorConverter;
import cursor.CursorHelper;
import sql.Log2;

/**
 * A one-shot read: the query is released right after the single run, so this callable must not be
 * run twice.
 */
public final class GetBikesCallable implements Callable {
    public final BikeDaoImpl dao;
    public final RoomSQLiteQuery __statement;

    public GetBikesCallable(BikeDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.__statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        // Column indexes are looked up by name, which keeps the row reads below independent of the
        // column order in the query.
        Cursor _cursor = Log2.query(dao.__db, __statement, false);

        List _resultList;
        try {
            int _cursorIndexOfUuid = CursorHelper.getColumnIndex(_cursor, "uuid");
            int _cursorIndexOfId = CursorHelper.getColumnIndex(_cursor, "id");
            int _cursorIndexOfSerialNumber = CursorHelper.getColumnIndex(_cursor, "serialNumber");
            int _cursorIndexOfBehaviors = CursorHelper.getColumnIndex(_cursor, "behaviors");
            int _cursorIndexOfIsSelected = CursorHelper.getColumnIndex(_cursor, "isSelected");
            int _cursorIndexOfUserDefinedName = CursorHelper.getColumnIndex(_cursor, "userDefinedName");
            int _cursorIndexOfAutoRideRecordingEnabled = CursorHelper.getColumnIndex(_cursor, "autoRideRecordingEnabled");
            int _cursorIndexOfIsPreferred = CursorHelper.getColumnIndex(_cursor, "isPreferred");
            int _cursorIndexOfPhotoUrl = CursorHelper.getColumnIndex(_cursor, "photoUrl");
            int _cursorIndexOfModel = CursorHelper.getColumnIndex(_cursor, "model");
            int _cursorIndexOfIsRegistered = CursorHelper.getColumnIndex(_cursor, "isRegistered");
            int _cursorIndexOfIsRegisteredToCurrentUser = CursorHelper.getColumnIndex(_cursor, "isRegisteredToCurrentUser");
            int _cursorIndexOfIsEBike = CursorHelper.getColumnIndex(_cursor, "isEBike");
            int _cursorIndexOfSource = CursorHelper.getColumnIndex(_cursor, "source");
            int _cursorIndexOfPurchaseDate = CursorHelper.getColumnIndex(_cursor, "purchaseDate");
            int _cursorIndexOfIsSecondHand = CursorHelper.getColumnIndex(_cursor, "isSecondHand");
            int _cursorIndexOfDisplayScreenType = CursorHelper.getColumnIndex(_cursor, "displayScreenType");
            int _cursorIndexOfIsCompanionDeviceAssociationEnabled = CursorHelper.getColumnIndex(_cursor, "isCompanionDeviceAssociationEnabled");
            int _cursorIndexOfIsAutoUnlockEnabled = CursorHelper.getColumnIndex(_cursor, "isAutoUnlockEnabled");
            int _cursorIndexOfHmiVersion = CursorHelper.getColumnIndex(_cursor, "hmiVersion");
            // An empty table yields an empty list; capacity comes from the row count.
            ArrayList _result = new ArrayList(_cursor.getCount());

            while(_cursor.moveToNext()) {
                String _tmpUuid = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                String _tmpSerialNumber = _cursor.isNull(_cursorIndexOfSerialNumber) ? null : _cursor.getString(_cursorIndexOfSerialNumber);
                String _tmpBehaviorsValue = _cursor.isNull(_cursorIndexOfBehaviors) ? null : _cursor.getString(_cursorIndexOfBehaviors);
                Set _tmpBehaviors = BehaviorConverter.toBehaviorSet(_tmpBehaviorsValue);
                // Boolean columns are stored as ints, and any nonzero value reads as true.
                boolean _tmpIsSelected = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
                String _tmpUserDefinedName = _cursor.isNull(_cursorIndexOfUserDefinedName) ? null : _cursor.getString(_cursorIndexOfUserDefinedName);
                boolean _tmpAutoRideRecordingEnabled = _cursor.getInt(_cursorIndexOfAutoRideRecordingEnabled) != 0;
                boolean _tmpIsPreferred = _cursor.getInt(_cursorIndexOfIsPreferred) != 0;
                String _tmpPhotoUrl = _cursor.isNull(_cursorIndexOfPhotoUrl) ? null : _cursor.getString(_cursorIndexOfPhotoUrl);
                String _tmpModel = _cursor.isNull(_cursorIndexOfModel) ? null : _cursor.getString(_cursorIndexOfModel);
                boolean _tmpIsRegistered = _cursor.getInt(_cursorIndexOfIsRegistered) != 0;
                boolean _tmpIsRegisteredToCurrentUser = _cursor.getInt(_cursorIndexOfIsRegisteredToCurrentUser) != 0;
                boolean _tmpIsEBike = _cursor.getInt(_cursorIndexOfIsEBike) != 0;
                // No null check is made here; the converter receives the raw string, which may be
                // null.
                int _tmpSource = BikeDaoImpl.stringToPowerMode(dao, _cursor.getString(_cursorIndexOfSource));
                String _tmpPurchaseDate = _cursor.isNull(_cursorIndexOfPurchaseDate) ? null : _cursor.getString(_cursorIndexOfPurchaseDate);
                // A SQL NULL in isSecondHand stays null instead of turning into false, so the
                // entity can tell "unknown" apart from "not second hand".
                Integer _tmp = _cursor.isNull(_cursorIndexOfIsSecondHand) ? null : _cursor.getInt(_cursorIndexOfIsSecondHand);
                Boolean _tmpIsSecondHand;
                if (_tmp == null) {
                    _tmpIsSecondHand = null;
                } else {
                    _tmpIsSecondHand = _tmp != 0;
                }

                ScreenWidth _tmpDisplayScreenType = BikeDaoImpl.stringToDisplayScreenType(dao, _cursor.getString(_cursorIndexOfDisplayScreenType));
                boolean _tmpIsCompanionDeviceAssociationEnabled = _cursor.getInt(_cursorIndexOfIsCompanionDeviceAssociationEnabled) != 0;
                boolean _tmpIsAutoUnlockEnabled = _cursor.getInt(_cursorIndexOfIsAutoUnlockEnabled) != 0;

                String _tmpHmiVersion = _cursor.isNull(_cursorIndexOfHmiVersion) ? null : _cursor.getString(_cursorIndexOfHmiVersion);

                // Argument order follows the BikeEntity constructor, not the order of the reads
                // above.
                BikeEntity _item = new BikeEntity(_tmpSource, _tmpDisplayScreenType, _tmpIsSecondHand, _tmpUuid, _tmpId, _tmpSerialNumber, _tmpUserDefinedName, _tmpPhotoUrl, _tmpModel, _tmpPurchaseDate, _tmpHmiVersion, _tmpBehaviors, _tmpIsSelected, _tmpAutoRideRecordingEnabled, _tmpIsPreferred, _tmpIsRegistered, _tmpIsRegisteredToCurrentUser,
                        _tmpIsEBike, _tmpIsCompanionDeviceAssociationEnabled, _tmpIsAutoUnlockEnabled);

                _result.add(_item);
            }

            _resultList = _result;
        } finally {
            // The cursor is closed and the query released even if mapping throws, so a failed read
            // leaks neither.
            _cursor.close();
            __statement.release();
        }

        return _resultList;
    }
}
