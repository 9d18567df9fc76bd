/*
 * Runs one prepared query against the database held by a BikeDaoImpl and turns the first result
 * row into a BikeEntity, or returns null when the result is empty. call() first resolves all
 * twenty column indices by name, then reads the row: nullable text columns go through an isNull
 * check, integer flags become booleans, and the source, display-screen-type and behaviors columns
 * pass through converters. The cursor closes in finally, while val$_statement stays unreleased
 * until finalize, so call() may run more than once on the same query.
 */
package com.dorsavia.bikes.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import app.bike.ScreenWidth;
import converters.BehaviorConverter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.Set;
import java.util.concurrent.Callable;

/** Reads the first matching bike row; the query is released only when this object is finalized. */
public final class BikeRowCallable implements Callable {
    /**
     * Query executed by each call; it is not released after a call, only when finalize runs.
     */
    public final RoomSQLiteQuery val$_statement;
    /**
     * Owner whose database field supplies the connection and whose static helpers decode the
     * source and display-screen-type columns.
     */
    public final BikeDaoImpl this$0;

    public BikeRowCallable(final BikeDaoImpl this$0, final RoomSQLiteQuery val$_statement) {
        this.this$0 = this$0;
        this.val$_statement = val$_statement;
    }

    @Override
    public final void finalize() {
        // Releases the query when the garbage collector finalizes this object, the only place this
        // class gives it back.
        this.val$_statement.release();
    }

    @Override
    public final Object call() throws Exception {
        // The false argument asks DBUtil for no in-memory copy of the cursor, and null supplies no
        // cancellation signal.
        final Cursor cursor = DBUtil.query(this.this$0.database, this.val$_statement, false, null);
        try {
            // Each lookup throws if the column is missing from the result, so a mismatched query
            // fails here before any row is read; lookup by name makes the column order of the
            // query irrelevant.
            final int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int serialNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serialNumber");
            final int behaviorsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "behaviors");
            final int isSelectedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSelected");
            final int userDefinedNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userDefinedName");
            final int autoRideRecordingEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "autoRideRecordingEnabled");
            final int isPreferredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPreferred");
            final int photoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoUrl");
            final int modelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "model");
            final int isRegisteredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isRegistered");
            final int isRegisteredToCurrentUserIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isRegisteredToCurrentUser");
            final int isEBikeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isEBike");
            final int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            final int purchaseDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "purchaseDate");
            final int isSecondHandIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSecondHand");
            final int displayScreenTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayScreenType");
            final int isCompanionDeviceAssociationEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCompanionDeviceAssociationEnabled");
            final int isAutoUnlockEnabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAutoUnlockEnabled");
            final int hmiVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hmiVersion");
            BikeEntity bikeEntity;
            // Only the first row is mapped; an empty result leaves bikeEntity null, and any later
            // rows are ignored.
            if (cursor.moveToFirst()) {
                String uuid;
                // Text columns that may hold SQL NULL are checked first so a null reaches the
                // entity as Java null; the same pattern repeats for id, serialNumber,
                // userDefinedName, photoUrl, model, purchaseDate and hmiVersion.
                if (cursor.isNull(uuidIndex)) {
                    uuid = null;
                } else {
                    uuid = cursor.getString(uuidIndex);
                }
                String id;
                if (cursor.isNull(idIndex)) {
                    id = null;
                } else {
                    id = cursor.getString(idIndex);
                }
                String serialNumber;
                if (cursor.isNull(serialNumberIndex)) {
                    serialNumber = null;
                } else {
                    serialNumber = cursor.getString(serialNumberIndex);
                }
                // The behaviors text, or null for a NULL column, is handed to BehaviorConverter to
                // build the Set.
                final Set behaviors = BehaviorConverter.toBehaviorSet((cursor.isNull(behaviorsIndex) ? null : cursor.getString(behaviorsIndex)));
                final int selectedValue = cursor.getInt(isSelectedIndex);
                boolean isEBike = false;
                // Integer flags map to booleans by testing against zero, so 0 gives false and any
                // other value, such as 1 or 2, gives true.
                final boolean isSelected = selectedValue != 0;
                String userDefinedName;
                if (cursor.isNull(userDefinedNameIndex)) {
                    userDefinedName = null;
                } else {
                    userDefinedName = cursor.getString(userDefinedNameIndex);
                }
                final boolean autoRideRecordingEnabled = cursor.getInt(autoRideRecordingEnabledIndex) != 0;
                final boolean isPreferred = cursor.getInt(isPreferredIndex) != 0;
                String photoUrl;
                if (cursor.isNull(photoUrlIndex)) {
                    photoUrl = null;
                } else {
                    photoUrl = cursor.getString(photoUrlIndex);
                }
                String model;
                if (cursor.isNull(modelIndex)) {
                    model = null;
                } else {
                    model = cursor.getString(modelIndex);
                }
                final boolean isRegistered = cursor.getInt(isRegisteredIndex) != 0;
                final boolean isRegisteredToCurrentUser = cursor.getInt(isRegisteredToCurrentUserIndex) != 0;
                // isEBike starts false and is set only when the stored flag is nonzero.
                if (cursor.getInt(isEBikeIndex) != 0) {
                    isEBike = true;
                }
                // The source column is read without an isNull check, so a NULL here goes straight
                // to stringToSource; its int result is passed as the first constructor argument.
                final int powerMode = BikeDaoImpl.stringToSource(this.this$0, cursor.getString(sourceIndex));
                String purchaseDate;
                if (cursor.isNull(purchaseDateIndex)) {
                    purchaseDate = null;
                } else {
                    purchaseDate = cursor.getString(purchaseDateIndex);
                }
                Integer secondHandValue;
                // isSecondHand is three-valued: NULL stays null, 0 becomes false and any nonzero
                // value becomes true.
                if (cursor.isNull(isSecondHandIndex)) {
                    secondHandValue = null;
                } else {
                    secondHandValue = cursor.getInt(isSecondHandIndex);
                }
                Boolean isSecondHand;
                if (secondHandValue == null) {
                    isSecondHand = null;
                } else {
                    isSecondHand = (secondHandValue != 0);
                }
                // Like source, displayScreenType is read without a null check and decoded by the
                // owning DAO into a ScreenWidth.
                final ScreenWidth displayScreenType = BikeDaoImpl.stringToDisplayScreenType(this.this$0, cursor.getString(displayScreenTypeIndex));
                final boolean isCompanionDeviceAssociationEnabled = cursor.getInt(isCompanionDeviceAssociationEnabledIndex) != 0;
                final boolean isAutoUnlockEnabled = cursor.getInt(isAutoUnlockEnabledIndex) != 0;
                String hmiVersion;
                if (cursor.isNull(hmiVersionIndex)) {
                    hmiVersion = null;
                } else {
                    hmiVersion = cursor.getString(hmiVersionIndex);
                }
                // Arguments follow the constructor's order, not the column order: decoded values
                // first, then the nullable strings, behaviors, and the boolean flags.
                bikeEntity = new BikeEntity(powerMode, displayScreenType, isSecondHand, uuid, id, serialNumber, userDefinedName, photoUrl, model, purchaseDate, hmiVersion, behaviors, isSelected, autoRideRecordingEnabled, isPreferred, isRegistered, isRegisteredToCurrentUser, isEBike, isCompanionDeviceAssociationEnabled, isAutoUnlockEnabled);
            }
            else {
                bikeEntity = null;
            }
            return bikeEntity;
        }
        finally {
            // Closes the cursor on every path, including exceptions from a column lookup or a
            // converter; the query itself is left for finalize.
            cursor.close();
        }
    }
}
