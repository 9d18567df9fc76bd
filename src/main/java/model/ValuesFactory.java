/*
 * Looks up a Producer by value type in a shared map and casts what it makes to Values. The static
 * block registers Double, and a type with no producer throws UnsupportedOperationException.
 */
package model;

import app.functional.Producer;

import java.util.HashMap;

/**
 * Makes value lists by value type; the series hold Double values.
 */
public final class ValuesFactory {

    public static final HashMap<Class, Producer> producers = new HashMap<>();

    static {
        producers.put(Double.class, new Producer() {
            @Override
            public Object produce() {
                // A fresh list per call, so callers never share one.
                return new Values<Double>();
            }
        });
    }

    public static Values create(Class type) {
        Producer producer = producers.get(type);
        if (producer == null) {
            throw new UnsupportedOperationException(String.format("Type %s is not supported by ValuesFactory", type.getSimpleName()));
        }
        return (Values) producer.produce();
    }
}
