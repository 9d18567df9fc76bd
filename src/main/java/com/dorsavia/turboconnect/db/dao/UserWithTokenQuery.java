/*
 * Reads at most one User with its AccessToken from a bound query and returns null when the result
 * is empty. Columns are read by position: 0–6 build the token, 7 is the first long passed to User,
 * and 8 is an optional string.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import com.dorsavia.turboconnect.db.entity.AccessToken;
import com.dorsavia.turboconnect.db.entity.User;

import java.util.concurrent.Callable;

public final class UserWithTokenQuery implements Callable<User> {
    public final UserDao_Impl dao;

    public final RoomSQLiteQuery _statement;

    public UserWithTokenQuery(UserDao_Impl userDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = userDao_Impl;
        this._statement = roomSQLiteQuery;
    }

    @Override
    public final void finalize() {
        this._statement.release();
    }

    @Override
    public final User call() throws Exception {
        // The read runs in a transaction that is marked successful even when no row is found. Only
        // a thrown exception leaves it unsuccessful.
        this.dao.__db.beginTransaction();
        try {
            Cursor query = DBUtil.query(this.dao.__db, this._statement, false);
            try {
                User user = null;
                // Only the first row is used, and any further rows are ignored.
                if (query.moveToFirst()) {
                    long j = query.getLong(7);
                    AccessToken accessToken2 = new AccessToken(
                            query.isNull(0) ? null : query.getString(0),
                            query.getLong(1), query.getLong(2),
                            query.isNull(3) ? null : query.getString(3),
                            query.isNull(4) ? null : query.getString(4),
                            query.isNull(5) ? null : query.getString(5), query.getLong(6));

                    User user2 = new User(j, query.isNull(8) ? null : query.getString(8),
                            accessToken2);
                    user = user2;
                }
                this.dao.__db.setTransactionSuccessful();
                return user;
            } finally {
                // The cursor is closed on every path before the outer finally ends the
                // transaction.
                query.close();
            }
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
