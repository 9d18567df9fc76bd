/*
 * Binds one FirmwareData into the eleven placeholders of an INSERT OR REPLACE on FirmwaresData,
 * which FirmwareDataDao_Impl.insert executes. The positions in bind follow the column list in
 * createQuery one to one, so adding or reordering a column means changing both together. Absent
 * optional values become SQL NULL, and a missing primary or secondary file leaves all three of its
 * columns NULL.
 */
package com.dorsavia.turboconnect.db.dao;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorsavia.turboconnect.db.entity.firmware.FirmwareData;
import com.dorsavia.turboconnect.db.entity.firmware.FirmwareFile;

public final class FirmwareDataInsertAdapter extends EntityInsertionAdapter {
    /**
     * Passed to the static dataFormatToString when the two format columns are bound.
     */
    private final FirmwareDataDao_Impl dao;

    public FirmwareDataInsertAdapter(RoomDatabase db, FirmwareDataDao_Impl dao) {
        super(db);
        this.dao = dao;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        FirmwareData firmwareData = (FirmwareData) obj;
        supportSQLiteStatement.bindLong(1, firmwareData.getId());
        if (firmwareData.getVersion() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, firmwareData.getVersion());
        }
        if (firmwareData.getCategory() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, firmwareData.getCategory());
        }
        if (firmwareData.getVariant() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, firmwareData.getVariant());
        }
        if (firmwareData.getHardwareVersion() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, firmwareData.getHardwareVersion());
        }
        // Positions 6 to 8 are the primary file's name, format text and content blob.
        FirmwareFile primaryFirmwareFile = firmwareData.getPrimaryFirmwareFile();
        if (primaryFirmwareFile != null) {
            if (primaryFirmwareFile.getFileName() == null) {
                supportSQLiteStatement.bindNull(6);
            } else {
                supportSQLiteStatement.bindString(6, primaryFirmwareFile.getFileName());
            }
            if (primaryFirmwareFile.getDataFormat() == null) {
                supportSQLiteStatement.bindNull(7);
            } else {
                // The format is stored as its name, e.g. SREC as "SREC", which stringToDataFormat
                // reads back.
                supportSQLiteStatement.bindString(7, FirmwareDataDao_Impl.dataFormatToString(this.dao, primaryFirmwareFile.getDataFormat()));
            }
            if (primaryFirmwareFile.getContent() == null) {
                supportSQLiteStatement.bindNull(8);
            } else {
                supportSQLiteStatement.bindBlob(8, primaryFirmwareFile.getContent());
            }
        } else {
            supportSQLiteStatement.bindNull(6);
            supportSQLiteStatement.bindNull(7);
            supportSQLiteStatement.bindNull(8);
        }
        // Positions 9 to 11 are bound the same way for the secondary file.
        FirmwareFile secondaryFirmwareFile = firmwareData.getSecondaryFirmwareFile();
        if (secondaryFirmwareFile != null) {
            if (secondaryFirmwareFile.getFileName() == null) {
                supportSQLiteStatement.bindNull(9);
            } else {
                supportSQLiteStatement.bindString(9, secondaryFirmwareFile.getFileName());
            }
            if (secondaryFirmwareFile.getDataFormat() == null) {
                supportSQLiteStatement.bindNull(10);
            } else {
                supportSQLiteStatement.bindString(10, FirmwareDataDao_Impl.dataFormatToString(this.dao, secondaryFirmwareFile.getDataFormat()));
            }
            if (secondaryFirmwareFile.getContent() == null) {
                supportSQLiteStatement.bindNull(11);
                // Returning here skips the trailing NULL bindings, which apply only when there is
                // no secondary file.
                return;
            } else {
                supportSQLiteStatement.bindBlob(11, secondaryFirmwareFile.getContent());
                return;
            }
        }
        supportSQLiteStatement.bindNull(9);
        supportSQLiteStatement.bindNull(10);
        supportSQLiteStatement.bindNull(11);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE makes SQLite delete an existing row with a conflicting key before inserting,
        // so saving a conflicting row overwrites it rather than failing.
        return "INSERT OR REPLACE INTO `FirmwaresData` (`id`,`version`,`category`,`variant`,`hardwareVersion`,`primary_fileName`,`primary_dataFormat`,`primary_content`,`secondary_fileName`,`secondary_dataFormat`,`secondary_content`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }
}
