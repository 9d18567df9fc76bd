/*
 * Maps And to true and Or to false, and getBooleanVal exposes the operator as a plain flag.
 */
package com.dorsavia.ridemanager;

public enum BooleanOperator {
    And(true),
    Or(false);

    private final boolean booleanVal;

    private BooleanOperator(boolean booleanVal) {
        this.booleanVal = booleanVal;
    }

    public final boolean getBooleanVal() {
        return this.booleanVal;
    }
}
