/*
 * Exposes getters over one x_2 held in b: each accessor first checks b.O0() and reads from the
 * record b.a only when it holds, otherwise returning null, 1.0 or 0.0.
 */
package com.garmin.fit;

public final class w_2 extends o0_2 {
    public final x_2 b;

    /**
     * The copy keeps the same x_2 instance, so later changes to that state are seen through both
     * objects.
     */
    public w_2(w_2 other) {
        super(other);
        this.b = other.b;
    }

    public w_2(x_2 source) {
        this.b = source;
    }

    public w_2(v_2 owner, s0_2 source) {
        this.b = new x_2(owner, source);
    }

    @Override
    public final int l() {
        return this.b.d;
    }

    @Override
    public final String c() {
        x_2 fieldState = this.b;
        Object obj = null;
        if (fieldState.O0()) {
            obj = fieldState.a.i(3);
        }
        return (String) obj;
    }

    @Override
    public final String m() {
        x_2 fieldState = this.b;
        Object obj = null;
        if (fieldState.O0()) {
            obj = fieldState.a.i(8);
        }
        return (String) obj;
    }

    @Override
    public final double h() {
        x_2 fieldState = this.b;
        double d = 1.0d;
        if (fieldState.O0()) {
            // Stays at 1.0 when the value at index 6 is null or equals x0_2.i.
            Short scale = fieldState.a.h(6, 65535);
            if (!(scale == null || scale.equals(x0_2.i))) {
                d = (double) fieldState.a.h(6, 65535).shortValue();
            }
        }
        return d;
    }

    @Override
    public final double g() {
        x_2 fieldState = this.b;
        double d = 0.0d;
        if (fieldState.O0()) {
            Byte offset = fieldState.a.l();
            // Stays at 0.0 when the byte is null or equals x0_2.f; the byte is sign-extended, so
            // -5 yields -5.0.
            if (!(offset == null || offset.equals(x0_2.f))) {
                d = (short) fieldState.a.l().byteValue();
            }
        }
        return d;
    }
}
