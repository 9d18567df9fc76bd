/*
 * Holds the developer data id for one developer index and the fields registered under it, keyed
 * both by field number and by name. addField builds a DeveloperField bound to this registry's
 * developer data, records the highest field number seen and registers the field; registerField
 * refuses a second field whose number or name is taken, throwing DeveloperFieldException, which
 * addField logs. The static classByBaseType gives the Java wrapper each FIT base type number is
 * read and written as.
 */
package app.fit;

import com.garmin.fit.Mesg;
import com.garmin.fit.DeveloperDataIdMesg;

import logging.Log2;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class DeveloperFieldRegistry {
    /**
     * Agrees with the casts in DeveloperField.clampValue and getValue, for example 132 to Integer
     * and 142 to Long.
     */
    public static final HashMap<Short, Class<?>> classByBaseType;
    public final HashMap fieldsByName = new HashMap();
    public final HashMap<Short, DeveloperField> fieldsByNumber = new HashMap<>();
    /**
     * Starts at -1 so an empty registry reports no field; addField raises it to the largest field
     * number seen, so adding fields 0 to 6 leaves 6.
     */
    public final AtomicInteger highestDeveloperIndex = new AtomicInteger(-1);
    /**
     * Shared with every DeveloperField this registry creates; getDeveloperDataIndex reads its
     * index.
     */
    public final DeveloperDataIdMesg developerData;

    static {
        HashMap<Class<?>, Short> baseTypeByClass = new HashMap<>();
        baseTypeByClass.put(Integer.class, (short) 133);
        baseTypeByClass.put(Short.class, (short) 131);
        baseTypeByClass.put(String.class, (short) 7);
        baseTypeByClass.put(Float.class, (short) 136);
        baseTypeByClass.put(Double.class, (short) 137);
        baseTypeByClass.put(Boolean.class, (short) 13);
        baseTypeByClass.put(Long.class, (short) 142);
        baseTypeByClass.put(BigInteger.class, (short) 143);
        HashMap<Short, Class<?>> hashMap2 = new HashMap<>();
        classByBaseType = hashMap2;
        hashMap2.put((short) 133, Integer.class);
        hashMap2.put((short) 134, Long.class);
        hashMap2.put((short) 132, Integer.class);
        hashMap2.put((short) 142, Long.class);
        hashMap2.put((short) 143, BigInteger.class);
        hashMap2.put((short) 131, Short.class);
        // Base types 1 and 2 map to Short, the wrapper clampValue returns for them.
        hashMap2.put((short) 1, Short.class);
        hashMap2.put((short) 2, Short.class);
        hashMap2.put((short) 13, Boolean.class);
        hashMap2.put((short) 7, String.class);
        hashMap2.put((short) 136, Float.class);
        hashMap2.put((short) 137, Double.class);
    }

    /**
     * Writes the index into field 3, which getDeveloperDataIndex reads back, and id into field 2.
     */
    public DeveloperFieldRegistry(short developerDataIndex, int id) {
        DeveloperDataIdMesg definition = new DeveloperDataIdMesg();
        this.developerData = definition;
        definition.setFieldValue(3, 0, developerDataIndex, 65535);
        definition.setFieldValue(2, 0, id, 65535);
        definition.setFieldValue(4, 0, 2L, 65535);
    }

    public final <T extends Mesg, U> DeveloperField<T, U> addField(short fieldNumber, short baseType, String name, String units) {
        Class<?> cls = classByBaseType.get(Short.valueOf(baseType));
        this.highestDeveloperIndex.set(Math.max(fieldNumber, this.highestDeveloperIndex.get()));
        DeveloperField<T, U> developerField = new DeveloperField<>(fieldNumber, baseType, name, units, this.developerData);
        try {
            // On a duplicate the error is logged and the field is still returned, so the caller
            // gets a usable field that neither map holds.
            registerField(developerField);
        } catch (DeveloperFieldException e) {
            Log2.logError(DeveloperFieldRegistry.class.getSimpleName(), "Failed to add internally defined FIT Developer Field", e);
        }
        return developerField;
    }

    /**
     * Synchronized so the checks and puts on both maps happen as one step. Registering the same
     * instance again passes both identity checks and just puts it again.
     */
    public final synchronized void registerField(DeveloperField developerField) throws DeveloperFieldException {
        Short number = Short.valueOf(developerField.number);
        String name = developerField.name;
        // A null index fails before either map is touched.
        if (getDeveloperDataIndex() == null) {
            throw new DeveloperFieldException("Cannot create Developer field with null developer data index index");
        }
        DeveloperField existingByNumber = (DeveloperField) this.fieldsByNumber.get(number);
        if (existingByNumber != null && existingByNumber != developerField) {
            throw new DeveloperFieldException(String.format("Cannot have duplicate Field Definition. DevIdIndex: %d, FieldNum: %d, FieldNames: %s and %s", getDeveloperDataIndex(), number, existingByNumber.name, name));
        }
        DeveloperField existingByName = (DeveloperField) this.fieldsByName.get(name);
        if (existingByName != null && existingByName != developerField) {
            throw new DeveloperFieldException(String.format("Cannot have duplicate Field Definition. DevIdIndex: %d, FieldNum: %d and %d, FieldName: %s", getDeveloperDataIndex(), Short.valueOf(existingByName.number), number, name));
        }
        // Both puts come after both checks, so a refused field leaves neither map changed.
        this.fieldsByNumber.put(number, developerField);
        this.fieldsByName.put(name, developerField);
    }

    public final Short getDeveloperDataIndex() {
        return this.developerData.getDeveloperDataIndex();
    }
}
