/*
 * Moves the database from schema 13 to 14 by creating ScreenSettings, keyed on id with every
 * column NOT NULL; IF NOT EXISTS leaves an existing table untouched.
 */
package com.dorsavia.turboconnect.db;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

public final class Migration13To14 extends Migration {
    public Migration13To14() {
        super(13, 14);
    }


    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `ScreenSettings` (`id` INTEGER NOT NULL, `status` TEXT NOT NULL, `bikeType` TEXT NOT NULL, `screenSettingType` TEXT NOT NULL, `content` TEXT NOT NULL, `userAccount` TEXT NOT NULL, PRIMARY KEY(`id`))");
    }
}
