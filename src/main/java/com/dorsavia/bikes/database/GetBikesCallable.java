/*
 * Runs a prepared Room query once and turns each result row into a BikeEntity, returning them as a
 * list. All twenty column positions are resolved by name before any row is read, so a result that
 * lacks one of them fails at once rather than partway through. Text columns keep SQL NULL as null,
 * integer flags become booleans, and a few columns go through converters on the DAO or
 * BehaviorConverter. The cursor is closed and the query released in finally, so this callable
 * gives up the query after its single read.
 */
package com.dorsavia.bikes.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import app.bike.ScreenWidth;
import converters.BehaviorConverter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class GetBikesCallable implements Callable {
    public final BikeDaoImpl dao;
    public final RoomSQLiteQuery __statement;

    public GetBikesCallable(BikeDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.__statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        // The false argument asks for the cursor itself rather than an in-memory copy, and null
        // passes no cancellation signal.
        Cursor _cursor = DBUtil.query(dao.database, __statement, false, null);

        List _resultList;
        try {
            // getColumnIndexOrThrow fails if the column is absent. Resolving by name means the
            // loop does not depend on the order of columns in the SELECT.
            int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
            int _cursorIndexOfBehaviors = CursorUtil.getColumnIndexOrThrow(_cursor, "behaviors");
            int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
            int _cursorIndexOfUserDefinedName = CursorUtil.getColumnIndexOrThrow(_cursor, "userDefinedName");
            int _cursorIndexOfAutoRideRecordingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "autoRideRecordingEnabled");
            int _cursorIndexOfIsPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "isPreferred");
            int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUrl");
            int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
            int _cursorIndexOfIsRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "isRegistered");
            int _cursorIndexOfIsRegisteredToCurrentUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isRegisteredToCurrentUser");
            int _cursorIndexOfIsEBike = CursorUtil.getColumnIndexOrThrow(_cursor, "isEBike");
            int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            int _cursorIndexOfPurchaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseDate");
            int _cursorIndexOfIsSecondHand = CursorUtil.getColumnIndexOrThrow(_cursor, "isSecondHand");
            int _cursorIndexOfDisplayScreenType = CursorUtil.getColumnIndexOrThrow(_cursor, "displayScreenType");
            int _cursorIndexOfIsCompanionDeviceAssociationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompanionDeviceAssociationEnabled");
            int _cursorIndexOfIsAutoUnlockEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutoUnlockEnabled");
            int _cursorIndexOfHmiVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hmiVersion");
            // Sized to the row count up front. A query with no rows returns an empty list, not
            // null.
            ArrayList _result = new ArrayList(_cursor.getCount());

            while(_cursor.moveToNext()) {
                // Nullable text columns test isNull first, so SQL NULL becomes Java null.
                String _tmpUuid = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                String _tmpSerialNumber = _cursor.isNull(_cursorIndexOfSerialNumber) ? null : _cursor.getString(_cursorIndexOfSerialNumber);
                String _tmpBehaviorsValue = _cursor.isNull(_cursorIndexOfBehaviors) ? null : _cursor.getString(_cursorIndexOfBehaviors);
                // The behaviors text, which may be null, is turned into a set by
                // BehaviorConverter. The result for null depends on that converter.
                Set _tmpBehaviors = BehaviorConverter.toBehaviorSet(_tmpBehaviorsValue);
                // Integer flags map 0 to false and any other value to true. These flags are read
                // without an isNull check.
                boolean _tmpIsSelected = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
                String _tmpUserDefinedName = _cursor.isNull(_cursorIndexOfUserDefinedName) ? null : _cursor.getString(_cursorIndexOfUserDefinedName);
                boolean _tmpAutoRideRecordingEnabled = _cursor.getInt(_cursorIndexOfAutoRideRecordingEnabled) != 0;
                boolean _tmpIsPreferred = _cursor.getInt(_cursorIndexOfIsPreferred) != 0;
                String _tmpPhotoUrl = _cursor.isNull(_cursorIndexOfPhotoUrl) ? null : _cursor.getString(_cursorIndexOfPhotoUrl);
                String _tmpModel = _cursor.isNull(_cursorIndexOfModel) ? null : _cursor.getString(_cursorIndexOfModel);
                boolean _tmpIsRegistered = _cursor.getInt(_cursorIndexOfIsRegistered) != 0;
                boolean _tmpIsRegisteredToCurrentUser = _cursor.getInt(_cursorIndexOfIsRegisteredToCurrentUser) != 0;
                boolean _tmpIsEBike = _cursor.getInt(_cursorIndexOfIsEBike) != 0;
                // source is read without a null check and converted to an int by the DAO's helper,
                // which takes the DAO as its first argument.
                int _tmpSource = BikeDaoImpl.stringToSource(dao, _cursor.getString(_cursorIndexOfSource));
                String _tmpPurchaseDate = _cursor.isNull(_cursorIndexOfPurchaseDate) ? null : _cursor.getString(_cursorIndexOfPurchaseDate);
                // isSecondHand is the only three-state flag: NULL stays null, 0 becomes false, and
                // any other value, for example 2, becomes true.
                Integer _tmp = _cursor.isNull(_cursorIndexOfIsSecondHand) ? null : _cursor.getInt(_cursorIndexOfIsSecondHand);
                Boolean _tmpIsSecondHand;
                if (_tmp == null) {
                    _tmpIsSecondHand = null;
                } else {
                    _tmpIsSecondHand = _tmp != 0;
                }

                // The screen type string also skips the null check and becomes a ScreenWidth
                // through the DAO's helper.
                ScreenWidth _tmpDisplayScreenType = BikeDaoImpl.stringToDisplayScreenType(dao, _cursor.getString(_cursorIndexOfDisplayScreenType));
                boolean _tmpIsCompanionDeviceAssociationEnabled = _cursor.getInt(_cursorIndexOfIsCompanionDeviceAssociationEnabled) != 0;
                boolean _tmpIsAutoUnlockEnabled = _cursor.getInt(_cursorIndexOfIsAutoUnlockEnabled) != 0;

                String _tmpHmiVersion = _cursor.isNull(_cursorIndexOfHmiVersion) ? null : _cursor.getString(_cursorIndexOfHmiVersion);

                // The constructor's argument order is source, screen type and isSecondHand, then
                // the strings, then the behaviors set and the booleans. This differs from the
                // column order, so a new column must be placed to match BikeEntity's parameters.
                BikeEntity _item = new BikeEntity(_tmpSource, _tmpDisplayScreenType, _tmpIsSecondHand, _tmpUuid, _tmpId, _tmpSerialNumber, _tmpUserDefinedName, _tmpPhotoUrl, _tmpModel, _tmpPurchaseDate, _tmpHmiVersion, _tmpBehaviors, _tmpIsSelected, _tmpAutoRideRecordingEnabled, _tmpIsPreferred, _tmpIsRegistered, _tmpIsRegisteredToCurrentUser,
                        _tmpIsEBike, _tmpIsCompanionDeviceAssociationEnabled, _tmpIsAutoUnlockEnabled);

                _result.add(_item);
            }

            _resultList = _result;
        } finally {
            // Both steps run even if mapping throws, so the cursor is closed and the pooled query
            // returned after this one read.
            _cursor.close();
            __statement.release();
        }

        return _resultList;
    }
}
