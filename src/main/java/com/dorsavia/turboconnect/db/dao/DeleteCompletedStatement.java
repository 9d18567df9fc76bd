/*
 * Supplies the shared, reusable SQL that deletes all ErrorRecords rows whose state and syncState
 * equal the values bound as parameters one and two.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.SharedSQLiteStatement;

import androidx.room.RoomDatabase;
public final class DeleteCompletedStatement extends SharedSQLiteStatement {
    public DeleteCompletedStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM ErrorRecords WHERE ErrorRecords.state = ? AND ErrorRecords.syncState = ?";
    }
}
