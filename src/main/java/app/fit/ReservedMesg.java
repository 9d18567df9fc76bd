package app.fit;

import com.garmin.fit.a3_2;

/**
 * Message type carrying no fields of its own.
 */
public final class ReservedMesg extends a3_2 {

    public static final int reservedValue = 0;

    public ReservedMesg() {
    }

    public ReservedMesg(ReservedMesg parentData) {
        super(parentData);
    }
}
