/*
 * Builds the static n1_2 g named "ohr_settings" with number 188 and, in the static initializer,
 * passes it two n0_2 entries, timestamp and enabled, through g.b.
 */
package com.garmin.fit;

public final class y1_2 extends n1_2 {
    public static final n1_2 g = new n1_2("ohr_settings", 188);

    static {
        g.b(new n0_2("timestamp", 253, 134, 1.0d, 0.0d, "s", false, 24));
        g.b(new n0_2("enabled", 0, 0, 1.0d, 0.0d, "", false, 40));
    }

    protected y1_2() {
        super(null, 0);
    }
}
