/*
 * Runs one prepared Room query against the database held by an ActivityDaoImpl and turns the first
 * row of its result into a CompletedRideEntity, or returns null when there are no rows. The
 * constructor only stores the DAO and the query; all work happens in call. call resolves every
 * expected column name to an index, reads each column of the first row into a typed local, and
 * passes them to the entity constructor in a fixed order. Timestamps are parsed with
 * DateTimeUtils.ISO_FORMATTER and the upload state is converted by the DAO. The cursor is closed
 * and the query released whether the read succeeds or throws.
 */
package app.activity.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import app.datetime.DateTimeUtils;

import com.solvafen.core.enums.FileUploadState;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.time.OffsetDateTime;
import java.util.concurrent.Callable;

/**
 * Implements the raw Callable type, so call is declared to return Object; callers receive either a
 * CompletedRideEntity or null and have to cast.
 */
public final class FitRecordLoader implements Callable {
    /**
     * Prepared statement with its arguments already bound; it is released in the finally block of
     * call, after which it belongs back to Room's query pool.
     */
    public final RoomSQLiteQuery query;
    /**
     * Supplies both the database the query runs on and the converter for the upload-state text.
     */
    public final ActivityDaoImpl dao;

    /**
     * Stores its arguments without checking them; a null DAO or query only shows up as an
     * exception once call runs.
     */
    public FitRecordLoader(ActivityDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Opens the cursor, looks up all column indexes, reads at most the first row, builds the
     * entity, then closes and releases in finally. Any exception from a lookup, a parse or the
     * converter reaches the caller after that cleanup.
     */
    @Override public final Object call() throws Exception {
        // Stays null unless the cursor has a first row, which is how an empty result reaches the
        // caller.
        CompletedRideEntity _result = null;
        // The false argument asks DBUtil not to copy the result into a separate cursor, and null
        // passes no cancellation signal, so the query cannot be cancelled from here.
        Cursor _cursor = DBUtil.query(dao.database, query, false, null);
        // Everything after the cursor exists runs inside try, so close and release happen even
        // when a column lookup or a conversion throws.
        try {
            // Each lookup throws IllegalArgumentException if the result has no column of that
            // name, so a projection missing any of these columns fails before a row is read, even
            // when the result is empty. Indexes are resolved once so the reads below do not search
            // by name.
            int originalFitFileIdIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "originalFitFileId");
            int processedFitFileIdIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "processedFitFileId");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int fileUploadStateIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUploadState");
            // The local names do not always match the column text; the string is what binds to the
            // schema, so renaming a column means changing the string here, not the variable.
            int distanceInMillimeterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceInMeters");
            int movingTimeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "movingTimeInSeconds");
            int elevationGainInMillimeterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "elevationGainInMeters");
            int averageCadenceIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "averageCadence");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int bikeNameIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bikeName");
            int bikeUuidIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bikeUuid");
            int bikeAvatarIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bikeAvatar");
            int rawFitFileIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "rawFitFile");
            int batteryUsedIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryUsed");
            int totalTimeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTimeInSeconds");
            int caloriesIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
            int elevationLossInMillimeterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "elevationLossInMeters");
            int averageSpeedIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSpeedInKph");
            int maxSpeedIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeedInKph");
            int averageRiderPowerIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "avgRiderPower");
            int adjustedRiderPower30sIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "adjustedRiderPower");
            int maxRiderPowerIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRiderPower");
            int averageMotorPowerIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "avgMotorPower");
            int max30sPowerIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "max30sPower");
            int max1mPowerIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "max1mPower");
            int max5mPowerIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "max5mPower");
            int max20mPowerIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "max20mPower");
            int averageHeartRateIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "avgHeartRate");
            int maxHeartRateIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "maxHeartRate");
            int maxCadenceIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCadence");
            int percentEcoIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ecoPercentage");
            int percentTrailIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "trailPercentage");
            int percentTurboIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "turboPercentage");
            int percentAssistOffIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "assistOffPercentage");
            int percentSmartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "smartPercentage");
            int percentMicroIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "microPercentage");

            // moveToFirst returns false on an empty result and _result stays null; only the first
            // row is used and any further rows are ignored.
            if (_cursor.moveToFirst()) {
                final long _tmpOriginalFitFileId;
                // Unlike every other column, this one is read straight into a primitive long with
                // no isNull check.
                _tmpOriginalFitFileId = _cursor.getLong(originalFitFileIdIndex);
                final Long _tmpProcessedFitFileId;
                // The nullable columns all follow this pattern of checking isNull first, because
                // the numeric getters have no way to report a NULL field and the null would
                // otherwise be lost.
                if (_cursor.isNull(processedFitFileIdIndex)) {
                    _tmpProcessedFitFileId = null;
                } else {
                    _tmpProcessedFitFileId = _cursor.getLong(processedFitFileIdIndex);
                }
                final OffsetDateTime _tmpTimestamp;
                final String _tmp;
                if (_cursor.isNull(timestampIndex)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(timestampIndex);
                }
                // A null timestamp string stays a null OffsetDateTime. A non-null string must
                // match DateTimeUtils.ISO_FORMATTER, or parse throws and the load fails.
                if (_tmp != null) {
                    // Using OffsetDateTime::from as the query means the parsed text must yield an
                    // offset; if it does not, a DateTimeException ends the load.
                    _tmpTimestamp = DateTimeUtils.ISO_FORMATTER.parse(_tmp, OffsetDateTime::from);
                } else {
                    _tmpTimestamp = null;
                }
                final FileUploadState _tmpFileUploadState;
                final String _tmp_1;
                // Unlike the other text columns, the upload state is read without an isNull check.
                // Converting the raw string, including null, is left to
                // ActivityDaoImpl.fromDbString.
                _tmp_1 = _cursor.getString(fileUploadStateIndex);
                // The static helper is given the DAO instance explicitly; its result, null or not,
                // goes straight into the entity.
                _tmpFileUploadState = ActivityDaoImpl.__FileUploadState_fromDbString(dao, _tmp_1);

                final Double _tmpDistanceInMillimeter;
                // Distance, elevation, speed and the mode percentages are read as doubles; counts,
                // times, cadence, heart rate and power as ints. Each is boxed, so a NULL column
                // stays null in the entity.
                if (_cursor.isNull(distanceInMillimeterIndex)) {
                    _tmpDistanceInMillimeter = null;
                } else {
                    _tmpDistanceInMillimeter = _cursor.getDouble(distanceInMillimeterIndex);
                }

                final Integer _tmpMovingTime_2;
                if (_cursor.isNull(movingTimeIndex)) {
                    _tmpMovingTime_2 = null;
                } else {
                    _tmpMovingTime_2 = _cursor.getInt(movingTimeIndex);
                }

                final Double _tmpElevationGainInMillimeter_2;
                if (_cursor.isNull(elevationGainInMillimeterIndex)) {
                    _tmpElevationGainInMillimeter_2 = null;
                } else {
                    _tmpElevationGainInMillimeter_2 = _cursor.getDouble(elevationGainInMillimeterIndex);
                }

                final Integer _tmpAverageCadence_2;
                if (_cursor.isNull(averageCadenceIndex)) {
                    _tmpAverageCadence_2 = null;
                } else {
                    _tmpAverageCadence_2 = _cursor.getInt(averageCadenceIndex);
                }

                final String _tmpName;
                if (_cursor.isNull(nameIndex)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(nameIndex);
                }

                final String _tmpBikeName;
                if (_cursor.isNull(bikeNameIndex)) {
                    _tmpBikeName = null;
                } else {
                    _tmpBikeName = _cursor.getString(bikeNameIndex);
                }

                final String _tmpBikeUuid;
                if (_cursor.isNull(bikeUuidIndex)) {
                    _tmpBikeUuid = null;
                } else {
                    _tmpBikeUuid = _cursor.getString(bikeUuidIndex);
                }

                final String _tmpBikeAvatar;
                if (_cursor.isNull(bikeAvatarIndex)) {
                    _tmpBikeAvatar = null;
                } else {
                    _tmpBikeAvatar = _cursor.getString(bikeAvatarIndex);
                }

                // The raw FIT file column is read as text, not as a blob, and handed to the entity
                // unchanged.
                final String _tmpRawFitFileBase64;
                if (_cursor.isNull(rawFitFileIndex)) {
                    _tmpRawFitFileBase64 = null;
                } else {
                    _tmpRawFitFileBase64 = _cursor.getString(rawFitFileIndex);
                }

                final Integer _tmpBatteryUsed_2;
                if (_cursor.isNull(batteryUsedIndex)) {
                    _tmpBatteryUsed_2 = null;
                } else {
                    _tmpBatteryUsed_2 = _cursor.getInt(batteryUsedIndex);
                }

                final Integer _tmpTotalTime_2;
                if (_cursor.isNull(totalTimeIndex)) {
                    _tmpTotalTime_2 = null;
                } else {
                    _tmpTotalTime_2 = _cursor.getInt(totalTimeIndex);
                }

                final Integer _tmpCalories_2;
                if (_cursor.isNull(caloriesIndex)) {
                    _tmpCalories_2 = null;
                } else {
                    _tmpCalories_2 = _cursor.getInt(caloriesIndex);
                }

                final Double _tmpElevationLossInMillimeter_2;
                if (_cursor.isNull(elevationLossInMillimeterIndex)) {
                    _tmpElevationLossInMillimeter_2 = null;
                } else {
                    _tmpElevationLossInMillimeter_2 = _cursor.getDouble(elevationLossInMillimeterIndex);
                }

                final Double _tmpAverageSpeed_2;
                if (_cursor.isNull(averageSpeedIndex)) {
                    _tmpAverageSpeed_2 = null;
                } else {
                    _tmpAverageSpeed_2 = _cursor.getDouble(averageSpeedIndex);
                }

                final Double _tmpMaxSpeed_2;
                if (_cursor.isNull(maxSpeedIndex)) {
                    _tmpMaxSpeed_2 = null;
                } else {
                    _tmpMaxSpeed_2 = _cursor.getDouble(maxSpeedIndex);
                }

                final Integer _tmpAverageRiderPower_2;
                if (_cursor.isNull(averageRiderPowerIndex)) {
                    _tmpAverageRiderPower_2 = null;
                } else {
                    _tmpAverageRiderPower_2 = _cursor.getInt(averageRiderPowerIndex);
                }

                final Integer _tmpAdjustedRiderPower30s_2;
                if (_cursor.isNull(adjustedRiderPower30sIndex)) {
                    _tmpAdjustedRiderPower30s_2 = null;
                } else {
                    _tmpAdjustedRiderPower30s_2 = _cursor.getInt(adjustedRiderPower30sIndex);
                }

                final Integer _tmpMaxRiderPower_2;
                if (_cursor.isNull(maxRiderPowerIndex)) {
                    _tmpMaxRiderPower_2 = null;
                } else {
                    _tmpMaxRiderPower_2 = _cursor.getInt(maxRiderPowerIndex);
                }

                final Integer _tmpAverageMotorPower_2;
                if (_cursor.isNull(averageMotorPowerIndex)) {
                    _tmpAverageMotorPower_2 = null;
                } else {
                    _tmpAverageMotorPower_2 = _cursor.getInt(averageMotorPowerIndex);
                }

                final Integer _tmpMax30sPower_2;
                if (_cursor.isNull(max30sPowerIndex)) {
                    _tmpMax30sPower_2 = null;
                } else {
                    _tmpMax30sPower_2 = _cursor.getInt(max30sPowerIndex);
                }

                final Integer _tmpMax1mPower_2;
                if (_cursor.isNull(max1mPowerIndex)) {
                    _tmpMax1mPower_2 = null;
                } else {
                    _tmpMax1mPower_2 = _cursor.getInt(max1mPowerIndex);
                }

                final Integer _tmpMax5mPower_2;
                if (_cursor.isNull(max5mPowerIndex)) {
                    _tmpMax5mPower_2 = null;
                } else {
                    _tmpMax5mPower_2 = _cursor.getInt(max5mPowerIndex);
                }

                final Integer _tmpMax20mPower_2;
                if (_cursor.isNull(max20mPowerIndex)) {
                    _tmpMax20mPower_2 = null;
                } else {
                    _tmpMax20mPower_2 = _cursor.getInt(max20mPowerIndex);
                }

                final Integer _tmpAverageHeartRate_2;
                if (_cursor.isNull(averageHeartRateIndex)) {
                    _tmpAverageHeartRate_2 = null;
                } else {
                    _tmpAverageHeartRate_2 = _cursor.getInt(averageHeartRateIndex);
                }

                final Integer _tmpMaxHeartRate_2;
                if (_cursor.isNull(maxHeartRateIndex)) {
                    _tmpMaxHeartRate_2 = null;
                } else {
                    _tmpMaxHeartRate_2 = _cursor.getInt(maxHeartRateIndex);
                }

                final Integer _tmpMaxCadence_2;
                if (_cursor.isNull(maxCadenceIndex)) {
                    _tmpMaxCadence_2 = null;
                } else {
                    _tmpMaxCadence_2 = _cursor.getInt(maxCadenceIndex);
                }

                // The six assist-mode percentages are read independently; nothing here checks that
                // they add up to 100 or lie in any range.
                final Double _tmpPercentEco;
                if (_cursor.isNull(percentEcoIndex)) {
                    _tmpPercentEco = null;
                } else {
                    _tmpPercentEco = _cursor.getDouble(percentEcoIndex);
                }

                final Double _tmpPercentTrail;
                if (_cursor.isNull(percentTrailIndex)) {
                    _tmpPercentTrail = null;
                } else {
                    _tmpPercentTrail = _cursor.getDouble(percentTrailIndex);
                }

                final Double _tmpPercentTurbo;
                if (_cursor.isNull(percentTurboIndex)) {
                    _tmpPercentTurbo = null;
                } else {
                    _tmpPercentTurbo = _cursor.getDouble(percentTurboIndex);
                }

                final Double _tmpPercentAssistOff;
                if (_cursor.isNull(percentAssistOffIndex)) {
                    _tmpPercentAssistOff = null;
                } else {
                    _tmpPercentAssistOff = _cursor.getDouble(percentAssistOffIndex);
                }

                final Double _tmpPercentSmart;
                if (_cursor.isNull(percentSmartIndex)) {
                    _tmpPercentSmart = null;
                } else {
                    _tmpPercentSmart = _cursor.getDouble(percentSmartIndex);
                }

                final Double _tmpPercentMicro;
                if (_cursor.isNull(percentMicroIndex)) {
                    _tmpPercentMicro = null;
                } else {
                    _tmpPercentMicro = _cursor.getDouble(percentMicroIndex);
                }

                // Arguments are positional and many neighbours share a type, such as Integer after
                // Integer. Swapping two of them would still compile but would put values in the
                // wrong fields, so the order has to follow the CompletedRideEntity constructor.
                _result = new CompletedRideEntity(
                        _tmpOriginalFitFileId,
                        _tmpProcessedFitFileId,
                        _tmpTimestamp,
                        _tmpFileUploadState,
                        _tmpDistanceInMillimeter,
                        _tmpMovingTime_2,
                        _tmpElevationGainInMillimeter_2,
                        _tmpAverageCadence_2,
                        _tmpName,
                        _tmpBikeName,
                        _tmpBikeUuid,
                        _tmpBikeAvatar,
                        _tmpRawFitFileBase64,
                        _tmpBatteryUsed_2,
                        _tmpTotalTime_2,
                        _tmpCalories_2,
                        _tmpElevationLossInMillimeter_2,
                        _tmpAverageSpeed_2,
                        _tmpMaxSpeed_2,
                        _tmpAverageRiderPower_2,
                        _tmpAdjustedRiderPower30s_2,
                        _tmpMaxRiderPower_2,
                        _tmpAverageMotorPower_2,
                        _tmpMax30sPower_2,
                        _tmpMax1mPower_2,
                        _tmpMax5mPower_2,
                        _tmpMax20mPower_2,
                        _tmpAverageHeartRate_2,
                        _tmpMaxHeartRate_2,
                        _tmpMaxCadence_2,
                        _tmpPercentEco,
                        _tmpPercentTrail,
                        _tmpPercentTurbo,
                        _tmpPercentAssistOff,
                        _tmpPercentSmart,
                        _tmpPercentMicro
                );
            }
        } finally {
            // The cursor is closed before the query is released, and both steps run on success, on
            // an empty result and on any exception thrown inside the try.
            _cursor.close();
            // release hands the RoomSQLiteQuery back to Room's shared pool, so neither this loader
            // nor its caller should touch query afterwards.
            query.release();
        }
        // Null for an empty result, otherwise the entity built from the first row.
        return _result;
    }
}
