package app.fit;

import com.garmin.fit.n1_2;
import com.garmin.fit.s0_2;
import com.garmin.fit.v_2;
import com.garmin.fit.w_2;
import com.garmin.fit.x0_2;

import logging.Log2;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * One FIT developer field. Its description record stores the developer index, field number, base
 * type, name and units.
 */
public final class DeveloperField<T extends n1_2, U> {
    public final s0_2 definition;
    public final v_2 developer;
    public final String name;
    public final short number;

    public DeveloperField(short number, short baseType, String name, String units, v_2 developerData) {
        s0_2 record = new s0_2();
        // Slot 0 holds the owning developer data index, taken from the registry's record.
        record.k(developerData.h(3, 65535), 0, 65535);
        record.k(number, 1, 65535);
        record.k(baseType, 2, 65535);
        record.k(name, 3, 65535);
        if (units != null) {
            record.k(units, 8, 65535);
        } else {
            // Missing units are stored as an empty string rather than left unset.
            record.k("", 8, 65535);
        }
        this.definition = record;
        this.developer = developerData;
        this.name = name;
        this.number = number;
    }

    /**
     * Matches the message's field descriptions by name. Returns null when the message has none or
     * none match.
     */
    public final w_2 findFieldDescription(n1_2 mesg) {
        ArrayList<w_2> arrayList = mesg.e;
        if (arrayList == null) {
            return null;
        }
        Iterator<w_2> it = arrayList.iterator();
        while (it.hasNext()) {
            w_2 next = it.next();
            // Throws NullPointerException if the list holds a null entry; getValue and setValue
            // catch this and log it.
            next.getClass();
            if (next.e(null).equals(this.definition.i(3))) {
                return next;
            }
        }
        return null;
    }

    /**
     * Reuses an existing description so that repeated sets do not add duplicates to the message.
     */
    public final w_2 getOrCreateFieldDescription(T mesg) {
        w_2 findFieldDescription = findFieldDescription(mesg);
        if (findFieldDescription != null) {
            return findFieldDescription;
        }
        w_2 fieldAccessor = new w_2(this.developer, this.definition);
        mesg.a(fieldAccessor);
        return fieldAccessor;
    }

    /**
     * Returns null when the field is absent, holds its base type's invalid marker, has an
     * unhandled type, or reading fails. Failures are logged, not thrown.
     */
    public final U getValue(T mesg) {
        Double d = null;
        try {
            w_2 findFieldDescription = findFieldDescription(mesg);
            if (findFieldDescription != null && isTypeMismatch(findFieldDescription)) {
                short baseType = this.definition.h(2, 65535);
                Object obj = null;
                // Base types 1 and 2, and 131 through the break below, fall through to the shared
                // read at the end.
                if (baseType != 1 && baseType != 2) {
                    boolean isTrue = true;
                    if (baseType == 7) {
                        return (U) findFieldDescription.k(null);
                    }
                    if (baseType == 13) {
                        Object rawFlag = findFieldDescription.n(null);
                        // Throws if the raw value is null; the catch below turns this into a
                        // logged null.
                        if ((rawFlag == null ? null : Byte.valueOf(((Number) rawFlag).byteValue())).byteValue() != 1) {
                            // Only a stored 1 reads as true; any other byte reads as false.
                            isTrue = false;
                        }
                        return (U) Boolean.valueOf(isTrue);
                    }
                    if (baseType == 136) {
                        return (U) findFieldDescription.d();
                    }
                    if (baseType == 137) {
                        Object rawDouble = findFieldDescription.n(null);
                        if (rawDouble != null) {
                            d = new Double(((Number) rawDouble).doubleValue());
                        }
                        return (U) d;
                    }
                    Long longValue = null;
                    switch (baseType) {
                        case 131:
                            break;
                        case 143:
                            return (U) findFieldDescription.n(null);
                        case 132:
                        // Both codes read as Integer, which matches the class table in
                        // DeveloperFieldRegistry.
                        case 133:
                            Object rawInt = findFieldDescription.n(null);
                            if (rawInt != null) {
                                obj = Integer.valueOf(((Number) rawInt).intValue());
                            }
                            return (U) obj;
                        case 134:
                            Object rawLong = findFieldDescription.n(null);
                            if (rawLong != null) {
                                longValue = Long.valueOf(((Number) rawLong).longValue());
                            }
                            return (U) longValue;
                        default:
                            switch (baseType) {
                                case 142:
                                    Object rawWideLong = findFieldDescription.n(null);
                                    if (rawWideLong != null) {
                                        longValue = Long.valueOf(((Number) rawWideLong).longValue());
                                    }
                                    return (U) longValue;
                                default:
                                    return null;
                            }
                    }
                }
                // Shared read for base types 1, 2 and 131.
                return (U) findFieldDescription.i();
            }
        } catch (Exception e) {
            Log2.logError(DeveloperField.class.getSimpleName(), "Unable to retrieve the value of Developer field " + this.number + ": " + this.name, e);
        }
        return null;
    }

    // True when the stored value differs from the invalid marker of the field's base type.
    public final boolean isTypeMismatch(w_2 fieldAccessor) {
        short baseType = this.definition.h(2, 65535);
        boolean isInvalid;
        switch (baseType) {
            case 1: {
                Object raw = fieldAccessor.n(null);
                isInvalid = x0_2.f.equals(raw != null ? Byte.valueOf(((Number) raw).byteValue()) : null);
                break;
            }
            case 2:
                isInvalid = x0_2.i.equals(fieldAccessor.i());
                break;
            case 13:
                isInvalid = x0_2.E.equals(fieldAccessor.i());
                break;
            case 136:
                isInvalid = x0_2.v.equals(fieldAccessor.d());
                break;
            case 137: {
                Object raw = fieldAccessor.n(null);
                isInvalid = x0_2.y.equals(raw != null ? new Double(((Number) raw).doubleValue()) : null);
                break;
            }
            case 142: {
                Object raw = fieldAccessor.n(null);
                isInvalid = x0_2.H.equals(raw != null ? Long.valueOf(((Number) raw).longValue()) : null);
                break;
            }
            case 143: {
                Object raw = fieldAccessor.n(null);
                isInvalid = x0_2.K.equals(raw != null ? (BigInteger) raw : null);
                break;
            }
            case 131:
                isInvalid = x0_2.l.equals(fieldAccessor.i());
                break;
            case 132: {
                Object raw = fieldAccessor.n(null);
                isInvalid = x0_2.o.equals(raw != null ? Integer.valueOf(((Number) raw).intValue()) : null);
                break;
            }
            case 133: {
                Object raw = fieldAccessor.n(null);
                isInvalid = x0_2.r.equals(raw != null ? Integer.valueOf(((Number) raw).intValue()) : null);
                break;
            }
            case 134: {
                Object raw = fieldAccessor.n(null);
                isInvalid = x0_2.u.equals(raw != null ? Long.valueOf(((Number) raw).longValue()) : null);
                break;
            }
            default:
                // Unknown base types are never treated as holding the invalid marker.
                return true;
        }
        return !isInvalid;
    }

    /**
     * Null clears the value, and Boolean is stored as 1 or 0. Other values are clamped first.
     * Errors, including a cast failure when the value's class does not fit the base type, are
     * logged and not thrown.
     */
    public final void setValue(U value, T mesg) {
        try {
            if (value == null) {
                getOrCreateFieldDescription(mesg).q(null, null);
            } else if (value instanceof Boolean) {
                getOrCreateFieldDescription(mesg).q(((Boolean) value).booleanValue() ? 1 : 0, null);
            } else {
                getOrCreateFieldDescription(mesg).q(clampValue(value), null);
            }
        } catch (Exception e) {
            Log2.logError(DeveloperField.class.getSimpleName(), "Unable to set the value of Developer field " + this.number + ": " + this.name, e);
        }
    }

    /**
     * Clamps the value between the limits of its base type. The value must already be the boxed
     * class used for that type, or a ClassCastException follows. For example, under base type 132
     * an Integer above the upper limit becomes that limit. Unknown types are returned unchanged.
     */
    public final U clampValue(U value) {
        if (value == null) {
            return null;
        }
        short baseType = this.definition.h(2, 65535);
        if (baseType != 1) {
            if (baseType != 2) {
                if (baseType == 136) {
                    return (U) Float.valueOf(Math.max(Math.min(((Float) value).floatValue(), x0_2.w.floatValue()), x0_2.x.floatValue()));
                }
                if (baseType == 137) {
                    return (U) Double.valueOf(Math.max(Math.min(((Double) value).doubleValue(), x0_2.z.doubleValue()), x0_2.A.doubleValue()));
                }
                if (baseType == 142) {
                    return (U) Long.valueOf(Math.max(Math.min(((Long) value).longValue(), x0_2.F.longValue()), x0_2.G.longValue()));
                }
                if (baseType == 143) {
                    // Same clamp for BigInteger, using min and max because Math does not support
                    // it.
                    return (U) x0_2.I.min(x0_2.J.max((BigInteger) value));
                }
                if (baseType == 131) {
                    return (U) Short.valueOf((short) Math.max(Math.min(((Short) value).shortValue(), x0_2.j.shortValue()), x0_2.k.shortValue()));
                }
                if (baseType == 132) {
                    return (U) Integer.valueOf(Math.max(Math.min(((Integer) value).intValue(), x0_2.m.intValue()), x0_2.n.intValue()));
                }
                if (baseType == 133) {
                    return (U) Integer.valueOf(Math.max(Math.min(((Integer) value).intValue(), x0_2.p.intValue()), x0_2.q.intValue()));
                }
                if (baseType == 134) {
                    return (U) Long.valueOf(Math.max(Math.min(((Long) value).longValue(), x0_2.s.longValue()), x0_2.t.longValue()));
                }
                return value;
            }
            return (U) Short.valueOf((short) Math.max(Math.min(((Short) value).shortValue(), x0_2.g.shortValue()), x0_2.h.shortValue()));
        }
        // Base type 1 uses byte limits but still returns a Short.
        return (U) Short.valueOf((short) Math.max(Math.min(((Short) value).shortValue(), x0_2.d.byteValue()), x0_2.e.byteValue()));
    }
}
