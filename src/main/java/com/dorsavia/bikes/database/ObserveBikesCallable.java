/*
 * Maps the rows of a Room query into a list of BikeEntity objects, using the same name-based
 * column lookup and conversions as the one-shot read. The query is not released inside call, so
 * call can be run again each time fresh data is wanted. Only the cursor is closed per run. The
 * query lives until finalize, which ties its release to garbage collection of this object.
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

public final class ObserveBikesCallable implements Callable {
    public final BikeDaoImpl dao;
    public final RoomSQLiteQuery __statement;

    public ObserveBikesCallable(BikeDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.__statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        // Each run opens a new cursor on the same query. false requests the cursor itself rather
        // than a copy, and null passes no cancellation signal.
        Cursor _cursor = DBUtil.query(dao.database, __statement, false, null);

        List _resultList;
        try {
            // Column indexes are looked up anew on every call, and a missing column throws before
            // any row is mapped.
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
            // An empty result gives an empty list; capacity is set from the cursor's row count.
            ArrayList _result = new ArrayList(_cursor.getCount());

            while(_cursor.moveToNext()) {
                // Text columns check isNull so that SQL NULL becomes null.
                String _tmpUuid = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                String _tmpSerialNumber = _cursor.isNull(_cursorIndexOfSerialNumber) ? null : _cursor.getString(_cursorIndexOfSerialNumber);
                String _tmpBehaviorsValue = _cursor.isNull(_cursorIndexOfBehaviors) ? null : _cursor.getString(_cursorIndexOfBehaviors);
                // BehaviorConverter turns the stored text, possibly null, into the behaviors set.
                Set _tmpBehaviors = BehaviorConverter.toBehaviorSet(_tmpBehaviorsValue);
                // Boolean columns are integers: 0 reads as false and any other value as true, with
                // no isNull check.
                boolean _tmpIsSelected = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
                String _tmpUserDefinedName = _cursor.isNull(_cursorIndexOfUserDefinedName) ? null : _cursor.getString(_cursorIndexOfUserDefinedName);
                boolean _tmpAutoRideRecordingEnabled = _cursor.getInt(_cursorIndexOfAutoRideRecordingEnabled) != 0;
                boolean _tmpIsPreferred = _cursor.getInt(_cursorIndexOfIsPreferred) != 0;
                String _tmpPhotoUrl = _cursor.isNull(_cursorIndexOfPhotoUrl) ? null : _cursor.getString(_cursorIndexOfPhotoUrl);
                String _tmpModel = _cursor.isNull(_cursorIndexOfModel) ? null : _cursor.getString(_cursorIndexOfModel);
                boolean _tmpIsRegistered = _cursor.getInt(_cursorIndexOfIsRegistered) != 0;
                boolean _tmpIsRegisteredToCurrentUser = _cursor.getInt(_cursorIndexOfIsRegisteredToCurrentUser) != 0;
                boolean _tmpIsEBike = _cursor.getInt(_cursorIndexOfIsEBike) != 0;
                // source and displayScreenType are read without null checks and passed through the
                // DAO's conversion helpers.
                int _tmpSource = BikeDaoImpl.stringToSource(dao, _cursor.getString(_cursorIndexOfSource));
                String _tmpPurchaseDate = _cursor.isNull(_cursorIndexOfPurchaseDate) ? null : _cursor.getString(_cursorIndexOfPurchaseDate);
                // isSecondHand keeps three states: NULL gives null, 0 gives false, and any other
                // value, such as 1, gives true.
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
                // Arguments follow BikeEntity's constructor order, not the column order, so keep
                // them aligned with that signature when fields change.
                BikeEntity _item = new BikeEntity(_tmpSource, _tmpDisplayScreenType, _tmpIsSecondHand, _tmpUuid, _tmpId, _tmpSerialNumber, _tmpUserDefinedName, _tmpPhotoUrl, _tmpModel, _tmpPurchaseDate, _tmpHmiVersion, _tmpBehaviors, _tmpIsSelected, _tmpAutoRideRecordingEnabled, _tmpIsPreferred, _tmpIsRegistered, _tmpIsRegisteredToCurrentUser, _tmpIsEBike, _tmpIsCompanionDeviceAssociationEnabled, _tmpIsAutoUnlockEnabled);
                _result.add(_item);
            }

            _resultList = _result;
        } finally {
            // Only the cursor is closed here. Releasing the query in this block would make the
            // next call run a query already returned to the pool.
            _cursor.close();
        }

        return _resultList;
    }

    // The query is reused by every emission, so it is only released when this callable is collected.
    @Override
    public final void finalize() {
        __statement.release();
    }
}
