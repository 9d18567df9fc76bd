package com.garmin.fit;

/**
 * Declares one no-argument void method a for implementers to supply.
 */
public interface y_2 {
    void a();
}
