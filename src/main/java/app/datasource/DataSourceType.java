/*
 * Lists the kinds of data source and maps each one to four small integers: slot, group, code and
 * rank. Each switch sends unlisted constants to a default. Values overlap: EBIKE and TRAINER share
 * slot 3, group 0 and code 4 but differ in rank, 2 against 1. GPS gets slot 6 and group 2 but the
 * default code 7 and rank 4.
 */
package app.datasource;

public enum DataSourceType {
    UNKNOWN,
    POWER,
    SPEED,
    CADENCE,
    SPEED_CADENCE,
    FOOTPOD,
    HEARTRATE,
    GPS,
    BAROMETER,
    ACCELEROMETER,
    GEAR_SELECTION,
    EBIKE,
    TIME,
    TEMPERATURE,
    TRAINER,
    SAFETY;

    public int getSlot() {
        switch (this) {
            case SPEED: return 0;
            case SPEED_CADENCE: return 1;
            case FOOTPOD: case ACCELEROMETER: return 2;
            case EBIKE: case TRAINER: return 3;
            case POWER: case CADENCE: return 4;
            case HEARTRATE: return 5;
            case GPS: return 6;
            default:
                return 7;
        }
    }

    public int getGroup() {
        switch (this) {
            case EBIKE: case TRAINER: return 0;
            case FOOTPOD: return 1;
            case GPS: return 2;
            default:
                return 3;
        }
    }

    public int getCode() {
        switch (this) {
            case POWER: return 3;
            case SPEED: return 5;
            case EBIKE: case TRAINER: return 4;
            case CADENCE: return 0;
            case SPEED_CADENCE: return 1;
            case FOOTPOD: return 2;
            case HEARTRATE: return 6;
            default:
                return 7;
        }

    }

    public int getRank() {
        switch (this) {
            case POWER: return 0;
            case SPEED: case CADENCE: case SPEED_CADENCE: return 3;
            case EBIKE: return 2;
            case TRAINER: return 1;
            default:
                return 4;
        }
    }
}
