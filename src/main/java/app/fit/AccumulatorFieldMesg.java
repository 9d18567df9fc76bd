/*
 * Declares three developer fields, numbered 0 to 2, in the shared accumulator group when the class
 * initializes, and keeps no handles to them.
 */
package app.fit;

import com.garmin.fit.FieldDescriptionMesg;

public final class AccumulatorFieldMesg extends FieldDescriptionMesg {
    public static final DeveloperFieldRegistry group = DeveloperFieldRegistry2.accumulatorGroup;

    static {
        group.addField((short)0, (short)13, "accumulates", null);
        group.addField((short)1, (short)13, "accumulate_pause", null);
        group.addField((short)2, (short)13, "accumulate_zero", null);
    }
}
