/*
 * Describes one FIT developer field and reads and writes its value on messages. The constructor
 * builds a FieldDescriptionMesg from number, base type, name and units, tied to the owning
 * developer data id. findFieldDescription locates the field on a message by name; getValue
 * converts it only when isTypeMismatch reports the stored value is not the base type's invalid
 * marker, and setValue attaches the field when needed and stores a clamped value. getValue and
 * setValue log failures instead of throwing.
 */
package app.fit;

import com.garmin.fit.Mesg;
import com.garmin.fit.FieldDescriptionMesg;
import com.garmin.fit.DeveloperDataIdMesg;
import com.garmin.fit.Fit;

import logging.Log2;

import java.math.BigInteger;
import java.util.Iterator;

public final class DeveloperField<T extends Mesg, U> {
    /**
     * Description handed to every field this class attaches to a message.
     */
    public final FieldDescriptionMesg definition;
    public final DeveloperDataIdMesg developer;
    /**
     * Lookup key on messages and in the registry's name map; number is the key in the registry's
     * number map.
     */
    public final String name;
    public final short number;

    /**
     * Builds the description once; values live on each message, so one instance serves any number
     * of messages.
     */
    public DeveloperField(short number, short baseType, String name, String units, DeveloperDataIdMesg developerData) {
        FieldDescriptionMesg record = new FieldDescriptionMesg();
        // Takes the developer data index from developerData, so that message must already carry
        // it, as the DeveloperFieldRegistry constructor ensures.
        record.setFieldValue(0, 0, developerData.getDeveloperDataIndex(), 65535);
        record.setFieldValue(1, 0, number, 65535);
        record.setFieldValue(2, 0, baseType, 65535);
        record.setFieldValue(3, 0, name, 65535);
        // Null units are stored as an empty string, so field 8 is set in every case.
        if (units != null) {
            record.setFieldValue(8, 0, units, 65535);
        } else {
            record.setFieldValue(8, 0, "", 65535);
        }
        this.definition = record;
        this.developer = developerData;
        this.name = name;
        this.number = number;
    }

    public final com.garmin.fit.DeveloperField findFieldDescription(Mesg mesg) {
        Iterator<com.garmin.fit.DeveloperField> it = mesg.getDeveloperFields().iterator();
        while (it.hasNext()) {
            com.garmin.fit.DeveloperField next = it.next();
            // Throws NullPointerException for a null entry; inside getValue and setValue that is
            // caught and logged.
            next.getClass();
            // Compares with field 3 of the definition, which the constructor filled from name, so
            // fields are matched by name, not by number.
            if (next.getName().equals(this.definition.getFieldStringValue(3))) {
                return next;
            }
        }
        return null;
    }

    /**
     * Reuses a field of the same name already on the message so repeated calls add no duplicates;
     * otherwise attaches a new field built from this definition and developer id.
     */
    public final com.garmin.fit.DeveloperField getOrCreateFieldDescription(T mesg) {
        com.garmin.fit.DeveloperField findFieldDescription = findFieldDescription(mesg);
        if (findFieldDescription != null) {
            return findFieldDescription;
        }
        com.garmin.fit.DeveloperField fieldAccessor = new com.garmin.fit.DeveloperField(this.definition, this.developer);
        mesg.addDeveloperField(fieldAccessor);
        return fieldAccessor;
    }

    /**
     * Returns null when the message lacks the field, when the stored value is the base type's
     * invalid marker, for base types not handled below, or when any step throws.
     */
    public final U getValue(T mesg) {
        Double d = null;
        try {
            com.garmin.fit.DeveloperField findFieldDescription = findFieldDescription(mesg);
            // isTypeMismatch returns true when the stored value is not the invalid marker, so only
            // real values are converted.
            if (findFieldDescription != null && isTypeMismatch(findFieldDescription)) {
                short baseType = this.definition.getFitBaseTypeId();
                Object obj = null;
                // Base types 1 and 2 skip this block and return getShortValue at the end.
                if (baseType != 1 && baseType != 2) {
                    boolean isTrue = true;
                    if (baseType == 7) {
                        return (U) findFieldDescription.getStringValue();
                    }
                    if (baseType == 13) {
                        Object rawFlag = findFieldDescription.getValue();
                        // Only a byte value of exactly 1 gives true; 0 or 2 give false. A null raw
                        // value throws here and ends in the catch, returning null.
                        if ((rawFlag == null ? null : Byte.valueOf(((Number) rawFlag).byteValue())).byteValue() != 1) {
                            isTrue = false;
                        }
                        return (U) Boolean.valueOf(isTrue);
                    }
                    if (baseType == 136) {
                        return (U) findFieldDescription.getFloatValue();
                    }
                    if (baseType == 137) {
                        Object rawDouble = findFieldDescription.getValue();
                        if (rawDouble != null) {
                            d = new Double(((Number) rawDouble).doubleValue());
                        }
                        return (U) d;
                    }
                    Long longValue = null;
                    switch (baseType) {
                        // Base type 131 leaves the switch and falls through to the getShortValue
                        // return below, like 1 and 2.
                        case 131:
                            break;
                        case 143:
                            // Base type 143 returns the raw value as is, which classByBaseType
                            // lists as BigInteger.
                            return (U) findFieldDescription.getValue();
                        // 132 and 133 both come back as Integer, as classByBaseType lists them.
                        case 132:
                        case 133:
                            Object rawInt = findFieldDescription.getValue();
                            if (rawInt != null) {
                                obj = Integer.valueOf(((Number) rawInt).intValue());
                            }
                            return (U) obj;
                        case 134:
                            Object rawLong = findFieldDescription.getValue();
                            if (rawLong != null) {
                                longValue = Long.valueOf(((Number) rawLong).longValue());
                            }
                            return (U) longValue;
                        default:
                            // Base type 142 comes back as Long; every other unlisted type yields
                            // null.
                            switch (baseType) {
                                case 142:
                                    Object rawWideLong = findFieldDescription.getValue();
                                    if (rawWideLong != null) {
                                        longValue = Long.valueOf(((Number) rawWideLong).longValue());
                                    }
                                    return (U) longValue;
                                default:
                                    return null;
                            }
                    }
                }
                return (U) findFieldDescription.getShortValue();
            }
        } catch (Exception e) {
            // Errors are logged with number and name, for example field 6: charge, and control
            // then reaches the final return null.
            Log2.logError(DeveloperField.class.getSimpleName(), "Unable to retrieve the value of Developer field " + this.number + ": " + this.name, e);
        }
        return null;
    }

    // True when the stored value differs from the invalid marker of the field's base type.
    public final boolean isTypeMismatch(com.garmin.fit.DeveloperField fieldAccessor) {
        short baseType = this.definition.getFitBaseTypeId();
        boolean isInvalid;
        // Each case boxes the raw value into a specific wrapper before equals, because wrapper
        // equals is false across wrapper types; a null raw value never equals the marker and so
        // counts as valid.
        switch (baseType) {
            case 1: {
                Object raw = fieldAccessor.getValue();
                isInvalid = Fit.SINT8_INVALID.equals(raw != null ? Byte.valueOf(((Number) raw).byteValue()) : null);
                break;
            }
            case 2:
                isInvalid = Fit.UINT8_INVALID.equals(fieldAccessor.getShortValue());
                break;
            case 13:
                isInvalid = Fit.BYTE_INVALID.equals(fieldAccessor.getShortValue());
                break;
            case 136:
                isInvalid = Fit.FLOAT32_INVALID.equals(fieldAccessor.getFloatValue());
                break;
            case 137: {
                Object raw = fieldAccessor.getValue();
                isInvalid = Fit.FLOAT64_INVALID.equals(raw != null ? new Double(((Number) raw).doubleValue()) : null);
                break;
            }
            case 142: {
                Object raw = fieldAccessor.getValue();
                isInvalid = Fit.SINT64_INVALID.equals(raw != null ? Long.valueOf(((Number) raw).longValue()) : null);
                break;
            }
            case 143: {
                Object raw = fieldAccessor.getValue();
                // A raw value of another class throws ClassCastException; within getValue that is
                // caught and logged.
                isInvalid = Fit.UINT64_INVALID.equals(raw != null ? (BigInteger) raw : null);
                break;
            }
            case 131:
                isInvalid = Fit.SINT16_INVALID.equals(fieldAccessor.getShortValue());
                break;
            case 132: {
                Object raw = fieldAccessor.getValue();
                isInvalid = Fit.UINT16_INVALID.equals(raw != null ? Integer.valueOf(((Number) raw).intValue()) : null);
                break;
            }
            case 133: {
                Object raw = fieldAccessor.getValue();
                isInvalid = Fit.SINT32_INVALID.equals(raw != null ? Integer.valueOf(((Number) raw).intValue()) : null);
                break;
            }
            case 134: {
                Object raw = fieldAccessor.getValue();
                isInvalid = Fit.UINT32_INVALID.equals(raw != null ? Long.valueOf(((Number) raw).longValue()) : null);
                break;
            }
            default:
                // Base types outside the cases, such as 7 for strings, skip the check and count as
                // holding a value.
                return true;
        }
        return !isInvalid;
    }

    /**
     * Attaches the field to the message first in every branch, even when value is null.
     */
    public final void setValue(U value, T mesg) {
        try {
            if (value == null) {
                getOrCreateFieldDescription(mesg).setValue((Object) null);
            } else if (value instanceof Boolean) {
                // Booleans are stored as 1 or 0, matching getValue, which reads true only for a
                // byte of 1.
                getOrCreateFieldDescription(mesg).setValue(((Boolean) value).booleanValue() ? 1 : 0);
            } else {
                // The field is attached before clampValue runs, so a wrapper of the wrong class,
                // say a Long for base type 132, throws ClassCastException, is logged here and
                // leaves the field attached with its value unchanged.
                getOrCreateFieldDescription(mesg).setValue(clampValue(value));
            }
        } catch (Exception e) {
            Log2.logError(DeveloperField.class.getSimpleName(), "Unable to set the value of Developer field " + this.number + ": " + this.name, e);
        }
    }

    /**
     * Casts value to the wrapper classByBaseType lists for the base type and bounds it between the
     * matching Fit MIN and MAX constants; an Integer of -5 for base type 132 becomes
     * Fit.UINT16_MIN. Base types not handled, such as 7 or 13, pass through unchanged.
     */
    public final U clampValue(U value) {
        if (value == null) {
            return null;
        }
        short baseType = this.definition.getFitBaseTypeId();
        if (baseType != 1) {
            if (baseType != 2) {
                if (baseType == 136) {
                    return (U) Float.valueOf(Math.max(Math.min(((Float) value).floatValue(), Fit.FLOAT32_MAX.floatValue()), Fit.FLOAT32_MIN.floatValue()));
                }
                if (baseType == 137) {
                    return (U) Double.valueOf(Math.max(Math.min(((Double) value).doubleValue(), Fit.FLOAT64_MAX.doubleValue()), Fit.FLOAT64_MIN.doubleValue()));
                }
                if (baseType == 142) {
                    return (U) Long.valueOf(Math.max(Math.min(((Long) value).longValue(), Fit.SINT64_MAX.longValue()), Fit.SINT64_MIN.longValue()));
                }
                if (baseType == 143) {
                    return (U) Fit.UINT64_MAX.min(Fit.UINT64_MIN.max((BigInteger) value));
                }
                if (baseType == 131) {
                    return (U) Short.valueOf((short) Math.max(Math.min(((Short) value).shortValue(), Fit.SINT16_MAX.shortValue()), Fit.SINT16_MIN.shortValue()));
                }
                if (baseType == 132) {
                    return (U) Integer.valueOf(Math.max(Math.min(((Integer) value).intValue(), Fit.UINT16_MAX.intValue()), Fit.UINT16_MIN.intValue()));
                }
                if (baseType == 133) {
                    return (U) Integer.valueOf(Math.max(Math.min(((Integer) value).intValue(), Fit.SINT32_MAX.intValue()), Fit.SINT32_MIN.intValue()));
                }
                if (baseType == 134) {
                    return (U) Long.valueOf(Math.max(Math.min(((Long) value).longValue(), Fit.UINT32_MAX.longValue()), Fit.UINT32_MIN.longValue()));
                }
                return value;
            }
            // Base type 2 bounds a Short to the UINT8 limits, so 300 becomes Fit.UINT8_MAX.
            return (U) Short.valueOf((short) Math.max(Math.min(((Short) value).shortValue(), Fit.UINT8_MAX.shortValue()), Fit.UINT8_MIN.shortValue()));
        }
        // Base type 1 takes a Short but bounds it to the SINT8 byte limits, and still returns a
        // Short, not a Byte.
        return (U) Short.valueOf((short) Math.max(Math.min(((Short) value).shortValue(), Fit.SINT8_MAX.byteValue()), Fit.SINT8_MIN.byteValue()));
    }
}
