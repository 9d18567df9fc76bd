/*
 * Duration whose getSeconds divides the stored milliseconds by 1000 as a float, so 1500 becomes
 * 1.5.
 */
package app.elapsed;

public final class ElapsedMilliseconds extends ElapsedDuration {

    public ElapsedMilliseconds(long value) {
        super(value);
    }

    @Override
    public final long getHours() {
        return value.longValue();
    }

    @Override
    public final float getSeconds() {
        return (float) value.longValue() / 1000.0F;
    }

}
