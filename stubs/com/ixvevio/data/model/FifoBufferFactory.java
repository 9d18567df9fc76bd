package com.ixvevio.data.model;

import model.FifoBufferCreator;

import java.util.HashMap;

/**
 * Stand-in for the chart vendor's registry of series buffer creators by value type (its model
 * classes can't be had): the series hold Double values, so Double is registered.
 */
public final class FifoBufferFactory {

    public static final HashMap<Class, FifoBufferCreator> creators = new HashMap<>();

    static {
        creators.put(Double.class, new FifoBufferCreator());
    }
}
