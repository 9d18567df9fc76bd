/*
 * Holds a record a and a definition b; P0 stores the record and caches two of its values into e
 * and d, and O0 reports whether both a and b are set, which gates N0 and the w_2 getters.
 */
package com.garmin.fit;

public final class x_2 extends androidx.compose.ui.modifier.f_2 {

    public int d;
    public short e;
    public v_2 b;
    public int c;
    public s0_2 a;

    @Override
    public final int B0() {
        return this.c;
    }

    public x_2(w_2 field) {
        x_2 other = field.b;
        P0(other.a);
        this.b = other.b;
        this.c = other.c;
        // Overwrites the c copied just above, so only field.j() survives.
        this.c = field.j();
    }

    public x_2(v_2 definition, s0_2 record) {
        P0(record);
        this.b = definition;
    }

    public x_2() {
        this.a = null;
        // With a and b null, O0 stays false until a record and definition are set.
        this.d = 2;
    }

    public final boolean O0() {
        return (this.a == null || this.b == null) ? false : true;
    }

    public final short N0() {
        Short sh = null;
        if (O0()) {
            sh = this.a.h(0, 65535);
        }
        if (sh == null) {
            return x0_2.i;
        }
        return sh.shortValue();
    }

    public final void P0(s0_2 record) {
        // The record must hold values at indices 1 and 2; unboxing a null Short would throw
        // NullPointerException.
        this.a = record;
        this.e = this.a.h(1, 65535).shortValue();
        this.d = this.a.h(2, 65535).shortValue();
    }
}
